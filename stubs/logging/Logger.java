// Stand-in for an ad SDK's logger (logging.Logger): only logException, via android.util.Log.
package logging;

import android.util.Log;

public final class Logger {
	public static void logException(Exception e) {
		Log.e("Logger", String.valueOf(e), e);
	}
}
