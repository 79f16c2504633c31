// Stand-in for the ad SDK's video layout (core.widget.VideoLayout): a FrameLayout that holds the
// video's views.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoLayout extends FrameLayout {
	public VideoLayout(Context context) {
		super(context);
	}
}
