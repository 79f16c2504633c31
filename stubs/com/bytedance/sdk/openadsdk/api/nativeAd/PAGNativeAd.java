// Stand-in for the ad SDK's native ad type (api.nativeAd.PAGNativeAd): only the type is named.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAd {
}
