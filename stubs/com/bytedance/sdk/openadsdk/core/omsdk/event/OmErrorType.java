// Stand-in for the ad SDK's OM error types (core.omsdk.event.OmErrorType): only VIDEO_ERROR.
package com.bytedance.sdk.openadsdk.core.omsdk.event;

public enum OmErrorType {
	VIDEO_ERROR
}
