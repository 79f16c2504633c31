// Stand-in for the obfuscated layout-listener target m3.q: only a(), which the app calls
// (LayoutListener's default kind). Not run by this app.
package m3;

public class q {
	public void a() {
	}
}
