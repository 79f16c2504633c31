// Stand-in for ironSource's obfuscated com.ironsource.Da: only the static
// l(boolean, LevelPlayAdInfo, Da) that DeferredRunnable (kind 4) calls. Not run by this app.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

public class Da {
	public static void l(boolean flag, LevelPlayAdInfo info, Da owner) {
	}
}
