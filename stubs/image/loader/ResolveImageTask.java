// Stand-in for an ad SDK's image resolve task (image.loader.ResolveImageTask): run() hands the
// callback the source's Uri through io.bidmachine.c0.
package image.loader;

import android.net.Uri;

import callback.LoadCallback;
import io.bidmachine.c0;
import model.UrlSource;

public class ResolveImageTask {
	private final LoadCallback callback;
	private final c0 loader;
	private final UrlSource source;

	public ResolveImageTask(LoadCallback callback, c0 loader, UrlSource source) {
		this.callback = callback;
		this.loader = loader;
		this.source = source;
	}

	public void run() {
		loader.b(callback, Uri.parse(source.url));
	}
}
