// Stand-in for an ad SDK's obfuscated banner state (banner.AdState): only the members the app calls.
package banner;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdState {
	public final AdInstance instance = new AdInstance();
	public WeakReference<Activity> activityRef;
}
