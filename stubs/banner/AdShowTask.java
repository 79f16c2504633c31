// Stand-in for an ad SDK's "ad shown to the end" main-thread task (banner.AdShowTask): only its constructor.
package banner;

public class AdShowTask implements Runnable {
	@Override
	public void run() {
		// The SDK's ad listener it forwards to is not part of this app.
	}
}
