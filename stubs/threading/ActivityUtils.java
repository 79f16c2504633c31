// Stand-in for an ad SDK's activity helper (threading.ActivityUtils): only dismiss, which finishes the activity.
package threading;

import android.app.Activity;

public final class ActivityUtils {
	public static void dismiss(Activity activity) {
		activity.finish();
	}
}
