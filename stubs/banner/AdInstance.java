// Stand-in for an ad SDK's per-ad state flags (the type of banner.AdState.instance and
// BannerAdView.state): only the flags and checks the app calls.
package banner;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdInstance {
	public final AtomicBoolean clickedFlag = new AtomicBoolean();
	public final AtomicBoolean shownFlag = new AtomicBoolean();
	public final AtomicBoolean closedFlag = new AtomicBoolean();
	public final AtomicBoolean destroyedFlag = new AtomicBoolean();
	private final AtomicBoolean loadCompleted = new AtomicBoolean();
	private final AtomicBoolean showCompleted = new AtomicBoolean();

	public boolean canNotify() {
		return !destroyedFlag.get();
	}

	public void trackEvent(int event) {
		Log.d("AdInstance", "event " + event);
	}

	/** True only for the call that completes the load, whatever its outcome. */
	public boolean tryCompleteLoad(boolean loaded) {
		return loadCompleted.compareAndSet(false, true);
	}

	/** True only for the call that completes the show, whatever its outcome. */
	public boolean tryCompleteShow(boolean finished) {
		return showCompleted.compareAndSet(false, true);
	}
}
