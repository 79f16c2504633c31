// Stand-in for an ad SDK's background uri task (uri.UriTask): only its constructor.
package uri;

import android.net.Uri;

import images.ImageLoader;

public class UriTask implements Runnable {
	public UriTask(int kind, ImageLoader loader, Uri uri) {
	}

	@Override
	public void run() {
		// The SDK's upload it would start is not part of this app.
	}
}
