// Stand-in for the ad SDK's main-thread handler (component.utils.MainHandlerProvider): a Handler on
// the main Looper.
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerProvider {
	public static Handler get() {
		return new Handler(Looper.getMainLooper());
	}
}
