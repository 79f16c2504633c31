/*
 * Calls the info delegate on the main thread with the event and player recorded when
 * InfoListenerWrapper received the callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class InfoDispatchTask extends Task {
    private InfoListenerWrapper outer;
    private MediaInfoEvent event;
    private MediaPlayer player;

    public InfoDispatchTask(InfoListenerWrapper wrapper, MediaInfoEvent event, MediaPlayer player) {
        this.outer = wrapper;
        this.event = event;
        this.player = player;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onInfo(this.event, this.player);
    }
}
