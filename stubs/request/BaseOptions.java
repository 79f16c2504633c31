// Stand-in for Glide's request options base (renamed request.BaseOptions): only the members
// InterstitialActivity calls; the transforms are recorded nowhere (they are markers).
package request;

import bitmap.DownscaleMode;

public abstract class BaseOptions {
	public static boolean isSet(int flags, int flag) {
		return (flags & flag) != 0;
	}

	public BaseOptions scaleTransform(DownscaleMode mode, Object transform, boolean onlyScale) {
		return this;
	}

	public BaseOptions transform(DownscaleMode mode, Object transform) {
		return this;
	}

	public BaseOptions u() {
		return this;
	}
}
