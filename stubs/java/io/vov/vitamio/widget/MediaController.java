// Stand-in for io.vov.vitamio.widget.MediaController (Vitamio video library), which no registry serves.
// Plain: it is android.widget.MediaController.
package io.vov.vitamio.widget;

import android.content.Context;

/**
 * 播放控制条（stand-in）
 */
public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}
}
