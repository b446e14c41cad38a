// Stand-in for io.vov.vitamio.widget.VideoView (Vitamio video library), which no registry serves.
// Plain: it is android.widget.VideoView with Vitamio's toggle and prepared-listener members.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * 视频播放控件（stand-in）
 */
public class VideoView extends android.widget.VideoView {

	private android.widget.MediaController mMediaController;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setMediaController(android.widget.MediaController controller) {
		super.setMediaController(controller);
		mMediaController = controller;
	}

	/**
	 * 显示或隐藏控制条
	 */
	public void toggleMediaControlsVisiblity() {
		if (mMediaController.isShowing()) {
			mMediaController.hide();
		} else {
			mMediaController.show();
		}
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				// Hands over a fresh MediaPlayer, not the playing one as Vitamio does, so calls on
				// it change nothing.
				l.onPrepared(new MediaPlayer());
			}
		});
	}
}
