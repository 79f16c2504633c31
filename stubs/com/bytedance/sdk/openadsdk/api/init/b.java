// Stand-in for the ad SDK's obfuscated string helper com.bytedance.sdk.openadsdk.api.init.b:
// only the member the app calls, m(value, prefix), which joins the prefix and the number.
package com.bytedance.sdk.openadsdk.api.init;

public final class b {
	public static String m(int value, String prefix) {
		return prefix + value;
	}
}
