// Stand-in for an obfuscated colour parser the app reaches as com.bumptech.glide.d: only z(String),
// a colour for a colour string, null for one that does not parse.
package com.bumptech.glide;

import android.graphics.Color;

import events.ViewModelInitializer;

public final class d {
	public static ViewModelInitializer z(String color) {
		try {
			Color.parseColor(color);
			return new ViewModelInitializer();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
