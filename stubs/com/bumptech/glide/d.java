// Stand-in for an obfuscated colour parser the app reaches as com.bumptech.glide.d: only z(String),
// the colour a colour string names, carried in a ViewModelInitializer; null for one that does not parse.
package com.bumptech.glide;

import android.graphics.Color;

import events.ViewModelInitializer;

public final class d {
	public static ViewModelInitializer z(String color) {
		try {
			return new ViewModelInitializer(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
