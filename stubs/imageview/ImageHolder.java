// Stand-in for an ad SDK's image holder (imageview.ImageHolder): only the imageView field the app reads.
package imageview;

import android.widget.ImageView;

public class ImageHolder {
	public ImageView imageView;
}
