// Stand-in for an ad SDK's helpers (common.Utils): the main-thread handler and the connectivity service.
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class Utils {
	public static final Handler handler = new Handler(Looper.getMainLooper());

	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
