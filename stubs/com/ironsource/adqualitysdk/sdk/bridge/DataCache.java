// Stand-in for the SDK's data cache: the state its tasks read (package fields). Its load, send and
// fetch steps store and send nothing here; each runs the task it is handed at once, and loadMap
// keeps the map in `map` before it runs its runnable. Flush, finish and init do nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class DataCache {
    boolean ready;
    String appKey;
    String sdkId;
    AdRequest request;
    Map<String, JSONObject> data;
    List callbacks;
    Map map;
    Report reporter;
    Map<String, String> errors;

    static boolean isReady(DataCache cache) {
        return cache.ready;
    }

    static String getAppKey(DataCache cache) {
        return cache.appKey;
    }

    static Map<String, JSONObject> getData(DataCache cache) {
        return cache.data;
    }

    static List getCallbacks(DataCache cache) {
        return cache.callbacks;
    }

    static void setCallbacks(DataCache cache, List callbacks) {
        cache.callbacks = callbacks;
    }

    static Map getMap(DataCache cache) {
        return cache.map;
    }

    static Report getReporter(DataCache cache) {
        return cache.reporter;
    }

    static Map<String, String> getErrors(DataCache cache) {
        return cache.errors;
    }

    static void setRequest(DataCache cache, AdRequest request) {
        cache.request = request;
    }

    static void setSdkId(DataCache cache, String sdkId) {
        cache.sdkId = sdkId;
    }

    static void loadMap(DataCache cache, Context context, Map params, Runnable onDone) {
        cache.map = params;
        onDone.run();
    }

    static void load(DataCache cache, Context context, String name, String key, List items, Task callback) {
        callback.run();
    }

    static void fillRecord(DataCache cache, String key, JSONObject record) {
    }

    static void sendNetwork(DataCache cache, Context context, String name, String key, Network network, Task callback) {
        callback.run();
    }

    static void send(DataCache cache, Context context, String name, String key, List items, Task callback) {
        callback.run();
    }

    static void fetch(DataCache cache, Context context, List items, List pending, Task callback) {
        callback.run();
    }

    static void flush(DataCache cache) {
    }

    static void finish(DataCache cache) {
    }

    static void init(DataCache cache, Context context) {
    }

    void load(Context context, Task callback) {
        callback.run();
    }

    void forward(String name, List<String> events) {
    }
}
