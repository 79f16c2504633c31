// Stand-in for an ad SDK's ad listener (io.bidmachine.AdListener): the callbacks the code forwards.
package io.bidmachine;

import errors.AdError;

public interface AdListener {
	void onAdLoaded(IAd ad);

	void onAdLoadFailed(IAd ad, AdError error);

	void onAdShowFailed(IAd ad, AdError error);

	void onAdImpression(IAd ad);

	void onAdClicked(IAd ad);

	void onAdExpired(IAd ad);
}
