// Stand-in for appcompat's obfuscated standard menu popup (j.D): only the members the app
// calls (LayoutListener kind 2). Not run by this app.
package j;

import android.view.View;

import k.l0;

public class D {
	public l0 h;
	public View m;

	public boolean a() {
		return false;
	}

	public void dismiss() {
	}
}
