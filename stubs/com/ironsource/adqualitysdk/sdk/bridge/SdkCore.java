// Stand-in for the SDK's core: the objects its callbacks hand on to (package fields) and the
// loading and init notices, which do nothing here.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.util.Set;

class SdkCore {
    ISAdQualityAdListener adListener;
    DataCache dataCache;
    ConfigRequestor configRequestor;
    SessionTracker sessionTracker;
    Context context;
    long timeout;
    Set initListeners;
    boolean initialized;
    SegmentListener segmentListener;
    Object sessionListener;

    static ISAdQualityAdListener getAdListener(SdkCore core) {
        return core.adListener;
    }

    static DataCache getDataCache(SdkCore core) {
        return core.dataCache;
    }

    static ConfigRequestor getConfigRequestor(SdkCore core) {
        return core.configRequestor;
    }

    static SessionTracker getSessionTracker(SdkCore core) {
        return core.sessionTracker;
    }

    static Context getContext(SdkCore core) {
        return core.context;
    }

    static long getTimeout(SdkCore core) {
        return core.timeout;
    }

    static Set getInitListeners(SdkCore core) {
        return core.initListeners;
    }

    static boolean isInitialized(SdkCore core) {
        return core.initialized;
    }

    static SegmentListener getSegmentListener(SdkCore core) {
        return core.segmentListener;
    }

    static Object getSessionListener(SdkCore core) {
        return core.sessionListener;
    }

    static void startLoading(SdkCore core) {
    }

    static void notifyInitFailed(SdkCore core, ISAdQualityInitError error, String message) {
    }

    static void notifyInitSuccess(SdkCore core) {
    }

    interface SegmentListener {
        void onSegment(ISAdQualitySegment segment);
    }
}
