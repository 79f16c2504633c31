// Stand-in for an ad SDK's helper util.DecodeFlags: only parse(url), the URL's Uri.
package util;

import android.net.Uri;

public final class DecodeFlags {
	public static Uri parse(String url) {
		return Uri.parse(url);
	}
}
