/*
 * Carries the settings of one configuration load. When onReady fires it posts a ConfigLoadTask to
 * the main thread, and that task and the tasks chained after it read core, forceReload, context,
 * useCache, url and debug back from this object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class ConfigLoader implements Listener {
    /**Facade to load configurations*/

    final SdkCore core;
    final boolean forceReload;
    final Context context;
    final boolean useCache;
    final String url;
    final boolean debug;

    public ConfigLoader(SdkCore core, boolean forceReload, Context context, boolean useCache, String url, boolean debug) {
        this.core = core;
        this.forceReload = forceReload;
        this.context = context;
        this.useCache = useCache;
        this.url = url;
        this.debug = debug;
    }

    /**
     * Posts the configuration loading task when it is ready
     */
    @Override
    public final void onReady() {
        MainThread.post(new ConfigLoadTask(this));
    }
}
