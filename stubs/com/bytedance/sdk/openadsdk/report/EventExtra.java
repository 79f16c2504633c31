// Stand-in for the ad SDK's extra event data (openadsdk.report.EventExtra): only the type is used.
package com.bytedance.sdk.openadsdk.report;

public class EventExtra {
}
