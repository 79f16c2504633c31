// Stand-in for Glide's renamed model-loader registry (loader.LoaderRegistry): a parameter type only.
package loader;

public class LoaderRegistry {
}
