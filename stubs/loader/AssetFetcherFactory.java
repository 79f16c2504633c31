// Stand-in for Glide's renamed asset fetcher factory (loader.AssetFetcherFactory): the method MultiAdapter overrides.
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.e;

public interface AssetFetcherFactory {
	e buildFetcher(AssetManager manager, String path);
}
