// Stand-in for an ad SDK's "banner loaded" main-thread task (adview.AdLoadedTask): only its constructor.
package adview;

public class AdLoadedTask implements Runnable {
	public AdLoadedTask(BannerAdView adView, int kind) {
	}

	@Override
	public void run() {
		// The SDK's banner listener it forwards to is not part of this app.
	}
}
