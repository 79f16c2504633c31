// Stand-in for InMobi's obfuscated com.inmobi.media.z2: only the static c(String, boolean, F5)
// that DeferredRunnable (kind 3) calls. Not run by this app.
package com.inmobi.media;

public final class z2 {
	private z2() {
	}

	public static void c(String argument, boolean flag, F5 owner) {
	}
}
