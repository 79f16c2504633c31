// Stand-in for an ad SDK's main-thread helper (threading.MainThread): only post, to the main Looper.
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
	public static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
