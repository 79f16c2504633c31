// Stand-in for the ad SDK's context holder (core.SdkContext): the running application.
package com.bytedance.sdk.openadsdk.core;

import android.app.ActivityThread;
import android.content.Context;

public final class SdkContext {
	public static Context get() {
		return ActivityThread.currentApplication();
	}
}
