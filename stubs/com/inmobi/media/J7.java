// Stand-in for InMobi's obfuscated com.inmobi.media.J7: only the static a(J7, L7, boolean)
// that DeferredRunnable (kind 2) calls. Not run by this app.
package com.inmobi.media;

public class J7 {
	public static void a(J7 owner, L7 argument, boolean flag) {
	}
}
