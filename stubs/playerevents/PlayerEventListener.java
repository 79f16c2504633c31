// Stand-in for the ad SDK's player event listener (playerevents.PlayerEventListener).
package playerevents;

import com.bykv.vk.openvk.media.player.api.model.PlayerError;

public interface PlayerEventListener {
	void onPrepared(PlayerInstance player);

	void onCompletion(PlayerInstance player);

	void onPause(PlayerInstance player);

	void onRelease(PlayerInstance player);

	void onResume(PlayerInstance player);

	void onBufferingUpdate(PlayerInstance player, int percent);

	void onRenderStart(PlayerInstance player, long elapsed);

	void onError(PlayerInstance player, PlayerError error);

	void onSeekComplete(PlayerInstance player, boolean success);

	void onVideoSizeChanged(PlayerInstance player, int width, int height);

	void onBufferingStart(PlayerInstance player, int what, int extra, int value);

	void onBufferingEnd(PlayerInstance player, int what);

	void onProgress(PlayerInstance player, long current, long total);
}
