// Stand-in for the SDK's touch hook: the View.OnTouchListener ListenerBinder sets, handing each
// touch to the SDK listener.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class TouchEvent implements View.OnTouchListener {
    private final OnTouchListener listener;

    TouchEvent(OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return listener.onTouch(this, view, motionEvent);
    }

    interface OnTouchListener {
        boolean onTouch(TouchEvent event, View view, MotionEvent motionEvent);
    }
}
