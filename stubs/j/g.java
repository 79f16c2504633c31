// Stand-in for appcompat's obfuscated cascading menu popup (j.g): only the members the app
// calls (LayoutListener kind 1). Not run by this app.
package j;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class g {
	public final List<Object> h = new ArrayList<>();
	public View o;

	public boolean a() {
		return false;
	}

	public void dismiss() {
	}
}
