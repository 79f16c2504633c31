// Stand-in for the ad SDK's error reporter (openadsdk.ApmHelper): custom errors go to the log.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public final class ApmHelper {
	public static void reportCustomError(String type, String message, Throwable error) {
		Log.e("ApmHelper", type + " " + message, error);
	}
}
