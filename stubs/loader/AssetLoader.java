// Stand-in for Glide's renamed asset model loader (loader.AssetLoader): only its constructor.
package loader;

import android.content.res.AssetManager;

public class AssetLoader implements ModelLoader {
	public AssetLoader(int kind, AssetManager assets, AssetFetcherFactory factory) {
	}
}
