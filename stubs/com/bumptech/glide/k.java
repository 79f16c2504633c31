// Stand-in for Glide's obfuscated request builder (com.bumptech.glide.k): remembers the URL
// given to x(String), and v(...) hands the load to the Glide library, into the target's view.
package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.Executor;

import request.BaseOptions;
import target.ImageTarget;

public final class k extends BaseOptions {
	public int flags;
	public final Class r;

	private String url;

	public k(b glide, m manager, Class resourceClass, Context context) {
		this.r = resourceClass;
	}

	public k x(String url) {
		this.url = url;
		return this;
	}

	public void v(ImageTarget target, Object listener, BaseOptions options, Executor executor) {
		Glide.with(target.view).load(url).into(target.view);
	}
}
