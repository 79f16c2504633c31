// Stand-in for an obfuscated helper the app reaches as com.bumptech.glide.c: only i(a, b), the
// order of two ints.
package com.bumptech.glide;

public final class c {
	public static int i(int a, int b) {
		return Integer.compare(a, b);
	}
}
