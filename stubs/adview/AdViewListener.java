// Stand-in for an ad SDK's banner ad-view listener (adview.AdViewListener): the callbacks MultiAdapter overrides.
package adview;

import ads.AdError;
import ads.AdRevenue;
import ads.AdReward;

public interface AdViewListener {
	void onAdLoaded(Object adView);

	void onAdViewLoadFailed(Object adView, AdError error);

	void onAdImpression(Object adView);

	void onAdViewShown(Object adView);

	void onAdViewClicked(Object adView);

	void onAdExpired(Object adView);

	void onAdFinished(Object adView);

	void onAdShowFailed(Object adView, AdError error);

	void onAdRevenue(Object adView, AdRevenue revenue);

	void onAdReward(Object adView, AdReward reward);

	void onAdViewClosed(Object adView);
}
