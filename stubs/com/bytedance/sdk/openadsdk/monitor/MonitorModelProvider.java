// Stand-in for the ad SDK's monitor record source (openadsdk.monitor.MonitorModelProvider).
package com.bytedance.sdk.openadsdk.monitor;

import com.bytedance.sdk.openadsdk.monitor.model.MonitorModel;

public interface MonitorModelProvider {
	MonitorModel generatorModel();
}
