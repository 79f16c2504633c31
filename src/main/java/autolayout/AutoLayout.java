package autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.LayoutSize;

/**
 * Lays out the texts of a screen: every TextView under the given view gets at least the text
 * size minTextSize and the side padding sidePadding.
 */
public final class AutoLayout {
	public LayoutSize minTextSize = new LayoutSize();
	public LayoutSize sidePadding = new LayoutSize();

	public final void apply(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			float minTextPixels = minTextSize.toPixels(text);
			if (text.getTextSize() < minTextPixels) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextPixels);
			}
			int side = (int) sidePadding.toPixels(text);
			text.setPadding(side, text.getPaddingTop(), side, text.getPaddingBottom());
		}
	}
}
