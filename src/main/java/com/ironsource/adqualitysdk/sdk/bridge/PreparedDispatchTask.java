/*
 * Delivers a prepared event and its player to the wrapper's delegate once the main thread runs the
 * task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class PreparedDispatchTask extends Task {
    private PreparedListenerWrapper outer;
    private MediaPreparedEvent event;
    private MediaPlayer player;

    public PreparedDispatchTask(PreparedListenerWrapper wrapper, MediaPreparedEvent event, MediaPlayer player) {
        this.outer = wrapper;
        this.event = event;
        this.player = player;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onPrepared(this.event, this.player);
    }
}
