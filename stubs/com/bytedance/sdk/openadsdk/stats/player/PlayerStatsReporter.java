// Stand-in for the ad SDK's player statistics (stats.player.PlayerStatsReporter): no stats server
// here, so nothing is sent.
package com.bytedance.sdk.openadsdk.stats.player;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class PlayerStatsReporter {
	public static void report(AdModel model, int state) {
	}

	public static void reportError(AdModel model) {
	}
}
