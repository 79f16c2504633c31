// Stand-in for an ad SDK's "banner failed to load" main-thread task (adview.AdFailTask): only its constructor.
package adview;

import ads.AdError;

public class AdFailTask implements Runnable {
	public AdFailTask(BannerAdView adView, AdError error, int kind) {
	}

	@Override
	public void run() {
		// The SDK's banner listener it forwards to is not part of this app.
	}
}
