// Stand-in for appcompat's obfuscated menu popup window (k.l0): only the members the app
// uses (LayoutListener kinds 1 and 2). Not run by this app.
package k;

public class l0 {
	public boolean x;

	public void b() {
	}
}
