// Stand-in for an ad SDK's banner state-change main-thread task (banner.AdStateTask): only its constructor.
package banner;

public class AdStateTask implements Runnable {
	public AdStateTask(AdState state, int event) {
	}

	@Override
	public void run() {
		// The SDK's ad listener it forwards to is not part of this app.
	}
}
