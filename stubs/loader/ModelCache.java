// Stand-in for Glide's renamed model cache (loader.ModelCache): only its size constructor.
package loader;

public class ModelCache {
	public ModelCache(long size) {
	}
}
