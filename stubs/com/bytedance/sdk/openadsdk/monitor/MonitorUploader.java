// Stand-in for the ad SDK's monitor uploader (openadsdk.monitor.MonitorUploader): there is no
// monitor server here, so nothing is uploaded.
package com.bytedance.sdk.openadsdk.monitor;

public final class MonitorUploader {
	public static void upload(MonitorModelProvider provider) {
	}
}
