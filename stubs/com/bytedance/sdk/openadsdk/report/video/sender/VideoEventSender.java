// Stand-in for the ad SDK's video event sender (report.video.sender.VideoEventSender): there is no
// report server here, so the play-break event goes nowhere.
package com.bytedance.sdk.openadsdk.report.video.sender;

import com.bytedance.sdk.openadsdk.core.pv.video.VideoViewController;
import com.bytedance.sdk.openadsdk.report.EventExtra;
import com.bytedance.sdk.openadsdk.report.video.model.VideoEventParams;

public final class VideoEventSender {
	public static void sendPlayBreak(VideoViewController view, VideoEventParams.Builder params, EventExtra extra) {
	}
}
