// Stand-in for the ad SDK's sound switch callback (videocontrol.SoundChangeListener).
package videocontrol;

public interface SoundChangeListener {
	void onSoundChanged(boolean soundEnabled);
}
