// Stand-in for one of Glide's bitmap transformations (renamed bitmap.CropTransform): a marker only.
package bitmap;

public final class CropTransform {
}
