// Stand-in for Glide's downsample strategy (renamed bitmap.DownscaleMode): the three values
// InterstitialActivity names.
package bitmap;

public enum DownscaleMode {
	FIT, OUTSIDE, INSIDE
}
