// Stand-in for the LevelPlay ad service's interstitial ad: loading makes it ready, showing it
// (nothing is drawn) reports displayed then closed. Every callback is posted to the main thread.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayInterstitialAd {
	/** Set only by tests: while true, every load fails with onAdLoadFailed. */
	public static boolean failLoads;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LevelPlayInterstitialAdListener listener;
	private volatile boolean ready;

	public LevelPlayInterstitialAd(String adUnitId) {
	}

	public void setListener(LevelPlayInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final boolean fail = failLoads;
		mainHandler.post(() -> {
			LevelPlayInterstitialAdListener current = listener;
			if (fail) {
				if (current != null) {
					current.onAdLoadFailed(new LevelPlayAdError());
				}
				return;
			}
			ready = true;
			if (current != null) {
				current.onAdLoaded(new LevelPlayAdInfo());
			}
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		if (!ready) {
			mainHandler.post(() -> {
				LevelPlayInterstitialAdListener current = listener;
				if (current != null) {
					current.onAdDisplayFailed(new LevelPlayAdError(), new LevelPlayAdInfo());
				}
			});
			return;
		}
		ready = false;
		final LevelPlayAdInfo info = new LevelPlayAdInfo();
		mainHandler.post(() -> {
			LevelPlayInterstitialAdListener current = listener;
			if (current != null) {
				current.onAdDisplayed(info);
				current.onAdClosed(info);
			}
		});
	}
}
