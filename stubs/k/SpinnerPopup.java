// Stand-in for the type of appcompat's spinner popup (k.M's field f and getInternalPopup()):
// only a() and l(int, int), which the app calls (LayoutListener kind 3).
package k;

public interface SpinnerPopup {
	boolean a();

	void l(int textDirection, int textAlignment);
}
