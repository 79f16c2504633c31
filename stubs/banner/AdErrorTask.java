// Stand-in for an ad SDK's ad-error main-thread task (banner.AdErrorTask): only its constructor.
package banner;

import ads.AdError;

public class AdErrorTask implements Runnable {
	public AdErrorTask(AdState state, AdError error, int kind) {
	}

	@Override
	public void run() {
		// The SDK's ad listener it forwards to is not part of this app.
	}
}
