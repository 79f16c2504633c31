// Stand-in for the ad SDK's OM video event listener (core.omsdk.OmVideoEventListener).
package com.bytedance.sdk.openadsdk.core.omsdk;

import com.bytedance.sdk.openadsdk.core.omsdk.event.OmErrorType;

public interface OmVideoEventListener {
	void onVideoComplete(long position);

	void onVideoPause(long position);

	void onVideoResume(long position);

	void onVideoError(OmErrorType type);

	void onVideoProgress(long position, long duration, OmVideoSession session);
}
