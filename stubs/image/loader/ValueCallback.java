// Stand-in for an ad SDK's value callback (image.loader.ValueCallback): the value or the error;
// generic for ImageLoadJob's ValueCallback<Bitmap?>, MultiAdapter implements it for Any?.
package image.loader;

import ads.AdError;

public interface ValueCallback<T> {
	void onSuccess(T result);

	void onError(AdError error);
}
