// Stand-in for appcompat's obfuscated cascading menu entry (j.f): only the field the app
// reads (LayoutListener kind 1), the entry's popup window a.
package j;

import k.l0;

public class f {
	public l0 a;
}
