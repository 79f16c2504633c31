// Stand-in for Glide's obfuscated entry point (com.bumptech.glide.b): only the members
// InterstitialActivity calls, a(Context) and the field e that hands out request managers.
package com.bumptech.glide;

import android.content.Context;

public final class b {
	private static b instance;

	public final RequestManagers e = new RequestManagers(this);

	private b() {
	}

	public static synchronized b a(Context context) {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}
}
