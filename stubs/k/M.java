// Stand-in for appcompat's obfuscated spinner (k.M): only the members the app calls
// (LayoutListener kind 3). Not run by this app.
package k;

import android.content.Context;
import android.widget.Spinner;

public class M extends Spinner {
	public SpinnerPopup f;

	public M(Context context) {
		super(context);
	}

	public SpinnerPopup getInternalPopup() {
		return f;
	}
}
