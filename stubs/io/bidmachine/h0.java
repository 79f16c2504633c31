// Stand-in for BidMachine's obfuscated helper io.bidmachine.h0: the logging calls and o(), the
// app's Play Billing public key, built from the code's placeholder (it fails, and stays failing).
package io.bidmachine;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class h0 {
	/** Logs the formatted message; flagged messages are warnings. */
	public static void d(String tag, String format, boolean warning, Object... args) {
		String message = args.length == 0 ? format : String.format(format, args);
		if (warning) {
			Log.w(tag, message);
		} else {
			Log.d(tag, message);
		}
	}

	public static void g(Throwable error) {
		Log.e("h0", String.valueOf(error), error);
	}

	/** Any failure (the placeholder is neither Base64 nor a key) is thrown as IOException. */
	public static PublicKey o() throws IOException {
		try {
			byte[] encoded = Base64.decode("YOUR_BASE64_PUBLIC_KEY", Base64.DEFAULT);
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
		} catch (Exception e) {
			throw new IOException("Invalid billing public key", e);
		}
	}
}
