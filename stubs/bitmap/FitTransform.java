// Stand-in for one of Glide's bitmap transformations (renamed bitmap.FitTransform): a marker only.
package bitmap;

public final class FitTransform {
}
