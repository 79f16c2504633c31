// Stands in for the constraint layout's LayoutParams (w.e): the colour seek bar's layout
// params on the flavour screen, plain FrameLayout params with its margins.
package w;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class e extends FrameLayout.LayoutParams {
	public e(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public e(int width, int height) {
		super(width, height);
	}
}
