// Stand-in for androidx.recyclerview's RecyclerView: a ViewGroup with exceptionLabel() made public,
// the one member the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
	public RecyclerView(Context context) {
		super(context);
	}

	public String exceptionLabel() {
		return " " + super.toString() + ", context:" + getContext();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
