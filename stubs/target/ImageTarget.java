// Stand-in for Glide's ImageView target (renamed target.ImageTarget): holds the view the
// loaded image is shown in. kind 0 is a Bitmap target, 1 a Drawable one; both show the same.
package target;

import android.widget.ImageView;

public final class ImageTarget {
	public final ImageView view;

	public ImageTarget(ImageView view, int kind) {
		this.view = view;
	}
}
