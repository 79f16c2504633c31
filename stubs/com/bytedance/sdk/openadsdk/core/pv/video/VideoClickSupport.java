// Stand-in for the ad SDK's video click support (core.pv.video.VideoClickSupport): its listener.
package com.bytedance.sdk.openadsdk.core.pv.video;

import android.view.View;

public final class VideoClickSupport {
	public interface Listener {
		void onClick(View view, int stateType);
	}
}
