/*
 * Forwards activity pause to SessionTracker.pause and activity resume to
 * SessionTracker.resumeTracking, so the tracker is paused and resumed with each activity's
 * callbacks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityLifecycleListener extends ActivityLifecycleAdapter {
    private SessionTracker tracker;

    public ActivityLifecycleListener(SessionTracker tracker) {
        this.tracker = tracker;

    }
    
    @Override
    public final void onActivityPaused(Activity activity) {
        tracker.pause();

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SessionTracker.resumeTracking(tracker);

    }
}
