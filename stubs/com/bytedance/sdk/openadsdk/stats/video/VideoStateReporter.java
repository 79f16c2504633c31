// Stand-in for the ad SDK's video state statistics (stats.video.VideoStateReporter): no stats
// server here, so nothing is sent.
package com.bytedance.sdk.openadsdk.stats.video;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class VideoStateReporter {
	public static void report(AdModel model, int state) {
	}
}
