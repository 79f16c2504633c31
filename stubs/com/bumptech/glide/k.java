// Stand-in for Glide's obfuscated request builder (com.bumptech.glide.k): remembers the URL
// given to x(String) and v(...) downloads it and shows it in the target's ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import request.BaseOptions;
import target.ImageTarget;

public final class k extends BaseOptions {
	private static final String TAG = "ImageRequest";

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

	/** Downloads the remembered URL off the UI thread; the bitmap is shown through executor. */
	public void v(ImageTarget target, Object listener, BaseOptions options, Executor executor) {
		final String address = url;
		if (address == null) {
			return;
		}
		new Thread(() -> {
			final Bitmap bitmap = download(address);
			if (bitmap != null) {
				executor.execute(() -> target.view.setImageBitmap(bitmap));
			}
		}, "image-request").start();
	}

	private static Bitmap download(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "Could not load " + address, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
