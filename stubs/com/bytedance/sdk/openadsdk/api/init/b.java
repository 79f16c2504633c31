// Stand-in for the ad SDK's obfuscated string helper com.bytedance.sdk.openadsdk.api.init.b:
// m(value, prefix) joins the prefix and the number; o and n append to a builder; A is a step of
// the ironSource bridge's hidden-string decoders and does no decoding.
package com.bytedance.sdk.openadsdk.api.init;

public final class b {
	public static String m(int value, String prefix) {
		return prefix + value;
	}

	public static String o(StringBuilder builder, String first, String second) {
		return builder.append(first).append(second).toString();
	}

	public static String n(String text, StringBuilder builder) {
		return builder.append(text).toString();
	}

	public static int A(int value, int size, int step, int modulus) {
		return value;
	}
}
