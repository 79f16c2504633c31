// Stand-in for Glide's obfuscated request manager (com.bumptech.glide.m): only the fields
// InterstitialActivity reads, a (the entry point) and b (the context).
package com.bumptech.glide;

import android.content.Context;

public final class m {
	public final b a;
	public final Context b;

	m(b glide, Context context) {
		this.a = glide;
		this.b = context;
	}
}
