// Stand-in for InMobi's obfuscated com.inmobi.media.Ec: only the static a(Fc, Wc, boolean)
// that DeferredRunnable (kind 1) calls. Not run by this app.
package com.inmobi.media;

public final class Ec {
	private Ec() {
	}

	public static void a(Fc owner, Wc argument, boolean flag) {
	}
}
