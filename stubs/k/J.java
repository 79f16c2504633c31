// Stand-in for appcompat's obfuscated spinner dropdown popup (k.J): only the members the app
// uses (LayoutListener kind 4). Not run by this app.
package k;

import android.graphics.Rect;
import android.view.View;

public class J {
	public View G;
	public final Rect E = new Rect();

	public void dismiss() {
	}

	public void q() {
	}

	public void b() {
	}
}
