// Stand-in for an ad SDK's revenue/reward main-thread task (banner.AdResultTask): only its constructor.
package banner;

public class AdResultTask implements Runnable {
	public AdResultTask(int kind, AdState state, Object result) {
	}

	@Override
	public void run() {
		// The SDK's ad listener it forwards to is not part of this app.
	}
}
