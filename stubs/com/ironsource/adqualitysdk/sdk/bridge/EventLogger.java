// Stand-in for the SDK's event log: android.util.Log.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import org.json.JSONArray;

final class EventLogger {
    static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    static void log(String tag, String message) {
        Log.i(tag, message);
    }

    static void log(String tag, String message, JSONArray data) {
        Log.i(tag, message + data);
    }

    static void log(String tag, String message, String detail, boolean important) {
        Log.i(tag, message + detail);
    }

    static void log(String tag, String message, String detail, String data, boolean important) {
        Log.i(tag, message + detail + data);
    }

    static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
