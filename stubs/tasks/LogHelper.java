// Stand-in for an SDK's log helper (tasks.LogHelper): only log(tag, message), via android.util.Log.
package tasks;

import android.util.Log;

public final class LogHelper {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
