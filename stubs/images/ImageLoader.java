// Stand-in for an ad SDK's image upload/result receiver (images.ImageLoader): the three callbacks the app calls.
package images;

import ads.AdError;

public interface ImageLoader {
	void onResult(String result);

	void onResultError(AdError error);

	void onUploadError(AdError error);
}
