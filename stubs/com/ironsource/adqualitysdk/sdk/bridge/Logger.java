// Stand-in for the SDK's error log: android.util.Log.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

final class Logger {
    static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
