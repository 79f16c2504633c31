// Stand-in for Glide's renamed ModelLoaderFactory (loader.LoaderFactory): the method MultiAdapter overrides.
package loader;

public interface LoaderFactory {
	ModelLoader build(LoaderRegistry registry);
}
