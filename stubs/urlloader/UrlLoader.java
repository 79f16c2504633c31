// Stand-in for Glide's renamed URL model loader (urlloader.UrlLoader): only its constructor.
package urlloader;

import app.fragment.MultiAdapter;
import loader.ModelLoader;

public class UrlLoader implements ModelLoader {
	public UrlLoader(MultiAdapter modelCache) {
	}
}
