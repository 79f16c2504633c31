// Stand-in for an ad SDK's helper util.Base64Decoder: only decode(flags, text), a Base64 decode
// that gives null for no text or text that is not Base64.
package util;

import android.util.Base64;

public final class Base64Decoder {
	public static byte[] decode(int flags, String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.decode(text, flags);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
