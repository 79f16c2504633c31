// Stand-in for Glide's renamed ModelLoader (loader.ModelLoader): a return type only.
package loader;

public interface ModelLoader {
}
