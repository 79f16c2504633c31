package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Anonymous subclass of Task
final class DataCache$1 extends Task {
    // Owner instance of the outer class
    final DataCache owner;
    // Key for the data map
    private String key;
    // Context
    final Context context;
    // Name passed to the loader
    private String name;
    // Items passed to the loader
    private List items;
    // Map passed to loadMap
    final Map map;
    // Runnable passed to loadMap
    final Runnable onDone;

    // Constructor for DataCache$1 class
    public DataCache$1(DataCache owner, String key, Context context, String name, List items, Map map, Runnable onDone) {
        this.owner = owner;
        this.key = key;
        this.context = context;
        this.name = name;
        this.items = items;
        this.map = map;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        if (SdkManager.getInstance().isSupported(key, DataCache.getAppKey(owner))) {
            DataCache.load(owner, context, name, key, items, new DataCache$1$1(this));
        } else {
            JSONObject t = new JSONObject();
            DataCache.fillRecord(owner, key, t);
            DataCache.getData(owner).put(key, t);

            MainThread.post(new DataCache$1$4(this), SdkManager.getInstance().getDelay());
        }
    }
}
