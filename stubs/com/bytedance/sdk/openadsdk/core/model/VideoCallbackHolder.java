// Stand-in for the ad SDK's holder of an ad's video callbacks (core.model.VideoCallbackHolder): the
// OM video listener, none here.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.omsdk.OmVideoEventListener;

public class VideoCallbackHolder {
	public OmVideoEventListener getVideoListener() {
		return null;
	}
}
