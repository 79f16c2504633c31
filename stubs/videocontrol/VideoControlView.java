// Stand-in for the ad SDK's video control view type (videocontrol.VideoControlView).
package videocontrol;

public interface VideoControlView {
}
