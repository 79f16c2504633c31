// Stand-in for the ad SDK's play error callback (videocontrol.PlayerErrorListener).
package videocontrol;

public interface PlayerErrorListener {
	void onPlayError(int code, int extra);
}
