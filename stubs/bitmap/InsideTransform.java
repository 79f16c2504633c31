// Stand-in for one of Glide's bitmap transformations (renamed bitmap.InsideTransform): a marker only.
package bitmap;

public final class InsideTransform {
}
