// Stand-in for an ad SDK's image-loading config (config.IconProvider): only getDispatcher(), the
// background dispatcher the image jobs run on.
package config;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class IconProvider {
	public CoroutineDispatcher getDispatcher() {
		return Dispatchers.getIO();
	}
}
