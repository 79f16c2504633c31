// Stand-in for DataLoader's event-store client: the worker thread it runs on and the store calls
// DataLoader makes (a test or the SDK supplies them).
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

abstract class UiHandler {
    private static Handler worker;

    static synchronized Handler handler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("UiHandler");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    abstract Map<String, String> fetch(String url, int page);

    abstract int request(String url);

    abstract void store(String path, String data);

    abstract void send(String path);

    interface Callback {
        void onCallback();
    }

    interface Listener {
    }
}
