// Stand-in for io.vov.vitamio.MediaPlayer (Vitamio video library), which no registry serves.
// Plain: playback is android.widget.VideoView's; only the prepared callback type and the speed call remain.
package io.vov.vitamio;

/**
 * 播放器（stand-in）
 */
public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	/**
	 * Does nothing: the player always plays at the normal speed (the app asks for 1.0).
	 */
	public void setPlaybackSpeed(float speed) {
	}
}
