/*
 * Wraps a click listener so that each click is reposted to the main thread as a
 * ViewClickDispatchTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ViewClickListenerWrapper implements ViewClickEvent.OnViewClickListener {
    final ViewClickEvent.OnViewClickListener delegate;

    public ViewClickListenerWrapper(ViewClickEvent.OnViewClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onViewClick(ViewClickEvent event, View view) {
        MainThread.post(new ViewClickDispatchTask(this, event, view));
    }
}
