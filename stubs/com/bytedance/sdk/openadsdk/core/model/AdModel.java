// Stand-in for the ad SDK's ad model (core.model.AdModel): whether the ad is a native one; no OM,
// monitoring, video callbacks or video info in this app.
package com.bytedance.sdk.openadsdk.core.model;

public class AdModel {
	private final boolean nativeAd;

	public AdModel(boolean nativeAd) {
		this.nativeAd = nativeAd;
	}

	/** Read by the BaseVideoController stand-in: a native ad gets the native video layout. */
	public boolean isNativeAd() {
		return nativeAd;
	}

	public static boolean isVideoMonitorEnabled(AdModel model) {
		return false;
	}

	public boolean isOmEnabled() {
		return false;
	}

	public VideoCallbackHolder getVideoCallbackHolder() {
		return null;
	}

	public Object getVideoInfo() {
		return null;
	}

	public void setPlayPosition(long position) {
	}
}
