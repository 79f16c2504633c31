/*
 * Runs one UI job, chosen by kind, on a target whose class the kind fixes, so a mismatched pair
 * fails at the cast. The view kinds start their thread at most once, and the menu case shows
 * whichever ad is ready.
 */
package tasks;

import android.view.View;
import android.widget.Toast;

import app.listeners.AnimationThread;

import com.selvaren.beersimulator.ibeer.BeerSurfaceView;
import com.selvaren.beersimulator.ibeer.BeerSurfaceViewAPI30;
import com.selvaren.beersimulator.ibeer.MainActivity;
import com.selvaren.beersimulator.ibeer.MenuActivity;
import com.selvaren.beersimulator.ibeer.R;

/**
 * kind 10 starts BeerSurfaceView's animation thread, 11 the API 30 view's, 12 shows the
 * shake-to-refill hint on MainActivity, and 13 shows MenuActivity's ready ad after the loading
 * screen.
 */
public final class ActivityTask implements Runnable {
	public final Object target;
	public final int kind;

	public ActivityTask(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 10:
				BeerSurfaceView view = (BeerSurfaceView) target;
				// The thread field is the started flag, so a second run of this task leaves a
				// thread that already runs alone and starts no duplicate.
				if (view.animationThread == null) {
					view.animationThread = new AnimationThread(0, view);
					view.animationThread.running = true;
					view.animationThread.start();
				}
				break;
			case 11:
				BeerSurfaceViewAPI30 viewApi30 = (BeerSurfaceViewAPI30) target;
				if (viewApi30.renderThread == null) {
					viewApi30.renderThread = new AnimationThread(1, viewApi30);
					viewApi30.renderThread.running = true;
					viewApi30.renderThread.start();
				}
				break;
			case 12:
				MainActivity mainActivity = (MainActivity) target;
				if (!mainActivity.isFinishing()) {
					Toast.makeText(mainActivity, R.string.shake_to_refill, Toast.LENGTH_LONG).show();
				}
				break;
			// Every kind other than 10, 11 or 12 lands here, not only 13, so an unexpected kind is
			// cast to MenuActivity.
			default:
				MenuActivity menu = (MenuActivity) target;
				// The LevelPlay interstitial goes first, then the app's own ad.
				if (menu.interstitialAd != null && menu.interstitialAd.isAdReady()) {
					// The loading view is hidden only when an ad is about to show; with neither ad
					// ready, nothing happens and the loading screen stays.
					menu.findViewById(R.id.loading_view).setVisibility(View.GONE);
					menu.interstitialAd.showAd(menu);
				} else if (menu.adManager != null && menu.adManager.loadedAd != null) {
					menu.findViewById(R.id.loading_view).setVisibility(View.GONE);
					menu.adManager.show();
				}
				break;
		}
	}
}
