// Stand-in for an ad SDK's video resolve task (image.loader.ResolveVideoTask): like the image
// one, run() hands the callback the source's Uri through io.bidmachine.c0.
package image.loader;

import callback.LoadCallback;
import io.bidmachine.c0;
import model.UrlSource;

public class ResolveVideoTask extends ResolveImageTask {
	public ResolveVideoTask(LoadCallback callback, c0 loader, UrlSource source) {
		super(callback, loader, source);
	}
}
