/*
 * Moves touch callbacks onto the main thread by posting a TouchDispatchTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class TouchListenerWrapper implements TouchEvent.OnTouchListener {
    final TouchEvent.OnTouchListener delegate;

    public TouchListenerWrapper(TouchEvent.OnTouchListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean onTouch(TouchEvent event, View view, MotionEvent motionEvent) {
        MainThread.post(new TouchDispatchTask(this, event, view, motionEvent));
        // Reports the touch as not consumed, since the delegate runs only later.
        return false;
    }
}
