// Stand-in for the ad SDK's ad description for monitor records (openadsdk.utils.AdModelDescriber).
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class AdModelDescriber {
	public static String describe(AdModel model) {
		return String.valueOf(model);
	}
}
