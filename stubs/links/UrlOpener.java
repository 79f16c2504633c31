// Stand-in for an ad SDK's link opener (links.UrlOpener): open(), which views the URL.
package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import callbacks.ControllerCallback;

public final class UrlOpener {
	public static void open(Context context, String url, ControllerCallback callback) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
