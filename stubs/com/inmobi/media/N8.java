// Stand-in for InMobi's obfuscated com.inmobi.media.N8: only the static a(N8, n8, View) that
// SettingsToggleListener (kinds other than 0) calls. Not run by this app.
package com.inmobi.media;

import android.view.View;

public class N8 {
	public static void a(N8 owner, n8 argument, View view) {
	}
}
