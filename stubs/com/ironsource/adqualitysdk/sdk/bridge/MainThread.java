// Stand-in for the SDK's thread helper: posts to the main thread, or to the worker thread of
// UiHandler.handler(), or runs at once.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static void post(Runnable task) {
        main().post(task);
    }

    static void post(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    static void execute(Task task) {
        UiHandler.handler().post(task);
    }

    static void runNow(Task task) {
        task.run();
    }

    static void executeDelayed(Task task, long delayMillis) {
        UiHandler.handler().postDelayed(task, delayMillis);
    }

    static void postTask(Task task) {
        main().post(task);
    }

    static void runOnMain(Task task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    static void executeLater(Task task) {
        main().post(task);
    }
}
