/*
 * Each call returns a new AutoLayout; nothing is cached or shared.
 */
package providers;

import autolayout.AutoLayout;

public final class AutoLayoutProvider {
	public static AutoLayout create() {
		return new AutoLayout();
	}
}
