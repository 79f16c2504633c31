package providers;

import autolayout.AutoLayout;

public final class ColorizerProvider {
	public static AutoLayout create() {
		return new AutoLayout();
	}
}
