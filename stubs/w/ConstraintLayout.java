// Stands in for the constraint layout (w.ConstraintLayout): a FrameLayout whose children
// inflated from XML get w.e layout params.
package w;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
	public ConstraintLayout(Context context) {
		super(context);
	}

	public ConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public e generateLayoutParams(AttributeSet attrs) {
		return new e(getContext(), attrs);
	}
}
