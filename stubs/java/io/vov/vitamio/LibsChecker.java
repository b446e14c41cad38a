// Stand-in for io.vov.vitamio.LibsChecker (Vitamio video library), which no registry serves.
// The stand-in player is android.widget.VideoView, so there are no decoders to unpack: always ready.
package io.vov.vitamio;

import android.app.Activity;

/**
 * Vitamio库检查（stand-in）：总是就绪
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
