// Stand-in for the SDK's error reporting: android.util.Log.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

final class ErrorUtils {
    static String describe(Throwable error) {
        return Log.getStackTraceString(error);
    }

    static void report(String tag, String message, Throwable error, boolean a, boolean b, boolean c) {
        Log.e(tag, message, error);
    }

    static void logException(String tag, String message, Exception error, boolean a, boolean b, boolean c) {
        Log.e(tag, message, error);
    }

    static void logCrash(String tag, String message, String detail, Throwable error) {
        Log.e(tag, message + detail, error);
    }
}
