// Stand-in for BidMachine's obfuscated image loader io.bidmachine.c0: its config (b) and context (c),
// the cache file of a URL (a), the success and error callbacks (b, c) and the download (d).
package io.bidmachine;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import image.loader.BitmapFileLoader;
import image.loader.ValueCallback;
import model.Response;

public class c0 {
	public Object b;
	public Object c;

	/** The file in the cache folder that holds the URL's image. */
	public File a(String url) {
		return new File(((Context) c).getCacheDir(), Integer.toHexString(url.hashCode()));
	}

	public void b(ValueCallback callback, Object value) {
		callback.onSuccess(value);
	}

	public void c(ValueCallback callback, Response response) {
		callback.onError(response);
	}

	/** Downloads the URL into its cache file and loads it; the error goes back if either fails. */
	public void d(String url, BitmapFileLoader loader, ValueCallback<Bitmap> callback, Response error) {
		File file = a(url);
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			c(callback, error);
			return;
		}
		Bitmap bitmap = loader.load(file);
		if (bitmap != null) {
			b(callback, bitmap);
		} else {
			c(callback, error);
		}
	}
}
