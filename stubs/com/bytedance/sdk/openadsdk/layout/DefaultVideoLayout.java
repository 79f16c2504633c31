// Stand-in for the ad SDK's default video layout (openadsdk.layout.DefaultVideoLayout).
package com.bytedance.sdk.openadsdk.layout;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.widget.VideoLayout;

public class DefaultVideoLayout extends VideoLayout {
	public DefaultVideoLayout(Context context) {
		super(context);
	}
}
