// Stand-in for the ad SDK's native-ad video layout (openadsdk.layout.NativeVideoLayout).
package com.bytedance.sdk.openadsdk.layout;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.widget.VideoLayout;

public class NativeVideoLayout extends VideoLayout {
	public NativeVideoLayout(Context context) {
		super(context);
	}
}
