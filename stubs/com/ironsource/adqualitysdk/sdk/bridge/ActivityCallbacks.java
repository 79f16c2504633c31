// Stand-in for the SDK's activity start/stop callbacks.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

interface ActivityCallbacks {
    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
