package config;

import android.util.TypedValue;
import android.view.View;

/**
 * One size of AutoLayout: a value in a TypedValue unit (1 dip, 2 sp).
 */
public final class LayoutSize {
	public int unit = TypedValue.COMPLEX_UNIT_PX;
	public int value;

	public final void set(int unit, int value) {
		this.unit = unit;
		this.value = value;
	}

	public final float toPixels(View view) {
		return TypedValue.applyDimension(unit, value, view.getResources().getDisplayMetrics());
	}
}
