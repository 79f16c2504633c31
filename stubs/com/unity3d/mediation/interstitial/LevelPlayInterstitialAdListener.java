// Stand-in for the LevelPlay ad service's interstitial listener: the callbacks the app
// implements (app.fragment.MultiAdapter).
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayInterstitialAdListener {
	void onAdLoaded(LevelPlayAdInfo info);

	void onAdLoadFailed(LevelPlayAdError error);

	void onAdDisplayed(LevelPlayAdInfo info);

	void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info);

	void onAdClicked(LevelPlayAdInfo info);

	void onAdClosed(LevelPlayAdInfo info);

	void onAdInfoChanged(LevelPlayAdInfo info);
}
