/*
 * Replays a touch callback on the main thread with its event, view and motion event. The
 * delegate's boolean result is dropped, because the wrapper has already answered.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class TouchDispatchTask extends Task {
    private TouchListenerWrapper outer;
    private TouchEvent event;
    private View view;
    private MotionEvent motionEvent;

    public TouchDispatchTask(TouchListenerWrapper outer, TouchEvent event, View view, MotionEvent motionEvent) {
        this.outer = outer;
        this.event = event;
        this.view = view;
        this.motionEvent = motionEvent;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onTouch(this.event, this.view, this.motionEvent);
    }
}
