// Stand-in for the ad SDK's monitor record (openadsdk.monitor.model.MonitorModel): nothing reads
// its values here.
package com.bytedance.sdk.openadsdk.monitor.model;

public class MonitorModel {
	public void setType(String type) {
	}

	public void setDetail(String detail) {
	}

	public void setSdkVersion(String version) {
	}
}
