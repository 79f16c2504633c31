// Stand-in for an ad SDK's logger (common.Logger): writes to the Android log.
package common;

import android.util.Log;

public final class Logger {
	public static void logObject(String tag, Object object) {
		Log.d(tag, String.valueOf(object));
	}

	public static void logMessage(Object message) {
		Log.d("Logger", String.valueOf(message));
	}

	public static void logError(Throwable error) {
		Log.e("Logger", String.valueOf(error), error);
	}
}
