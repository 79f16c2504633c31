// Stand-in for Glide's obfuscated switch map (com.bumptech.glide.j): a, indexed by
// ImageView.ScaleType ordinal, gives the case numbers InterstitialActivity's switch expects.
package com.bumptech.glide;

import android.widget.ImageView;

public final class j {
	public static final int[] a = new int[ImageView.ScaleType.values().length];

	static {
		a[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
		a[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
		a[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
		a[ImageView.ScaleType.FIT_START.ordinal()] = 4;
		a[ImageView.ScaleType.FIT_END.ordinal()] = 5;
		a[ImageView.ScaleType.FIT_XY.ordinal()] = 6;
	}

	private j() {
	}
}
