// Stand-in for Glide's renamed util.CharPool: only check(), which InterstitialActivity calls
// before starting a request; nothing to check in the stand-in.
package util;

public final class CharPool {
	private CharPool() {
	}

	public static void check() {
	}
}
