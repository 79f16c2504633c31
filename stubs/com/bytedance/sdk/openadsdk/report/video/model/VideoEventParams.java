// Stand-in for the ad SDK's video event parameters (report.video.model.VideoEventParams): the
// builder the play-break report fills; no report server here reads them.
package com.bytedance.sdk.openadsdk.report.video.model;

public class VideoEventParams {
	public static class Builder {
		public void setTotalPlayTime(long time) {
		}

		public void setCurrentPosition(long position) {
		}

		public void setVideoDuration(long duration) {
		}

		public void setBreakReason(int reason) {
		}

		public void setPlayPercent(int percent) {
		}
	}
}
