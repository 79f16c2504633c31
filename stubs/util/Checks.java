// Stand-in for Glide's renamed util.Checks: notNull(Object) and executor, the executor that
// runs on the main thread (a loaded image is shown through it).
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Checks {
	public static final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);

	private Checks() {
	}

	public static void notNull(Object value) {
		if (value == null) {
			throw new NullPointerException("Argument must not be null");
		}
	}
}
