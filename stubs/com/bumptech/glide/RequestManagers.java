// Stand-in for the type of Glide's field b.e (the object that hands out a request manager
// for an Activity): only b(Activity), which InterstitialActivity calls.
package com.bumptech.glide;

import android.app.Activity;

public final class RequestManagers {
	private final b glide;

	RequestManagers(b glide) {
		this.glide = glide;
	}

	public m b(Activity activity) {
		return new m(glide, activity);
	}
}
