// Stand-in for the ad SDK's server settings (openadsdk.settings.SdkSettings): no settings are
// fetched here, so every value is its default.
package com.bytedance.sdk.openadsdk.settings;

public final class SdkSettings {
	public static int getInt(String key, int defaultValue) {
		return defaultValue;
	}
}
