// Stand-in for the ad SDK's player configuration (core.pv.video.PlayerConfig): only the type is used.
package com.bytedance.sdk.openadsdk.core.pv.video;

public class PlayerConfig {
}
