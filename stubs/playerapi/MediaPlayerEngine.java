// Stand-in for the ad SDK's player engine interface (playerapi.MediaPlayerEngine): prepare a
// source, start at a position (first start or resume, looping or not), stop, destroy, set the volume.
package playerapi;

import com.bykv.vk.openvk.media.player.api.model.VideoSource;

import playerevents.PlayerEventListener;

public interface MediaPlayerEngine {
	void setPlayerListener(PlayerEventListener listener);

	void prepare(VideoSource source);

	void start(boolean first, long position, boolean loop);

	void stop();

	void destroy();

	void setVolume(float volume);

	boolean isPlaying();

	boolean isCompleted();

	int getVideoWidth();

	int getVideoHeight();
}
