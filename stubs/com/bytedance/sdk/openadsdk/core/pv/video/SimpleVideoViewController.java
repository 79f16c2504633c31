// Stand-in for the ad SDK's simple video view controller (core.pv.video.SimpleVideoViewController),
// used for ads other than native ones.
package com.bytedance.sdk.openadsdk.core.pv.video;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.player.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.widget.VideoLayout;

public class SimpleVideoViewController extends VideoViewController {
	public SimpleVideoViewController(Context context, VideoLayout layout, boolean withControls, int flags, AdModel model, BaseVideoController controller, boolean compact) {
		super(context, layout, withControls, flags, model, controller, compact);
	}
}
