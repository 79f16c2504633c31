// Stand-in for an obfuscated colour parser the app reaches as com.bumptech.glide.d: only z(String),
// the colour a colour string names, carried in a ParsedColor; null for one that does not parse.
package com.bumptech.glide;

import android.graphics.Color;

import events.ParsedColor;

public final class d {
	public static ParsedColor z(String color) {
		try {
			return new ParsedColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
