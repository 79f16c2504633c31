/*
 * Forwards only the pause and resume of any activity to its CallContext. Each goes through
 * handleActivityEvent, with the matching event name and CallContext.describeActivity's description
 * of that activity. The other lifecycle callbacks keep ActivityLifecycleAdapter's behaviour.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class CallContextActivityListener extends ActivityLifecycleAdapter {
    private CallContext owner;

    public CallContextActivityListener(CallContext owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        CallContext context = owner;
        context.handleActivityEvent(EventNames.ACTIVITY_PAUSED, CallContext.describeActivity(context, activity, null));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        CallContext context = owner;
        context.handleActivityEvent(EventNames.ACTIVITY_RESUMED, CallContext.describeActivity(context, activity, null));
    }
}
