// Stand-in for the SDK's click hook: the View.OnClickListener ListenerBinder sets, handing each
// click to the SDK listener.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ViewClickEvent implements View.OnClickListener {
    private final OnViewClickListener listener;

    ViewClickEvent(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(this, view);
    }

    interface OnViewClickListener {
        void onViewClick(ViewClickEvent event, View view);
    }
}
