// Stand-in for an ad SDK's value callback (image.loader.ValueCallback): the methods MultiAdapter
// overrides; non-generic, as MultiAdapter implements it raw.
package image.loader;

import ads.AdError;

public interface ValueCallback {
	void onSuccess(Object result);

	void onError(AdError error);
}
