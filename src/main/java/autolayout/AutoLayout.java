package autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.LayoutSize;

/**
 * Lays out the texts of a screen: every TextView under the given view gets at least the text
 * size of primaryConfig and the side padding of secondaryConfig.
 */
public final class AutoLayout {
	public LayoutSize primaryConfig = new LayoutSize();
	public LayoutSize secondaryConfig = new LayoutSize();

	public final void apply(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			float minTextSize = primaryConfig.toPixels(text);
			if (text.getTextSize() < minTextSize) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
			}
			int side = (int) secondaryConfig.toPixels(text);
			text.setPadding(side, text.getPaddingTop(), side, text.getPaddingBottom());
		}
	}
}
