// Stand-in for the LevelPlay ad service's entry point (com.unity3d.mediation.LevelPlay):
// init always succeeds, answering later on the main thread as the real service would.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LevelPlay {
	private LevelPlay() {
	}

	public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
	}
}
