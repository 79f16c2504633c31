// Stand-in for the ad SDK's logger (component.utils.Logger): error and debug, via android.util.Log.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class Logger {
	public static void error(String tag, String message, Throwable error) {
		Log.e(tag, message, error);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
