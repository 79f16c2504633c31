// Stand-in for appcompat's obfuscated view helper (J.v): only b(View), whether the view is
// attached to a window (LayoutListener kind 4).
package J;

import android.view.View;

public final class v {
	private v() {
	}

	public static boolean b(View view) {
		return view.isAttachedToWindow();
	}
}
