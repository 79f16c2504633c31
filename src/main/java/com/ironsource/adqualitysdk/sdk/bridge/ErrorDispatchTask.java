/*
 * Replays a media error callback on the main thread. The delegate gets the same event, player and
 * what and extra codes captured when the wrapper was called, and its boolean result is discarded.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class ErrorDispatchTask extends Task {
    private ErrorListenerWrapper outer;
    private MediaErrorEvent event;
    private MediaPlayer player;
    private int what;
    private int extra;

    public ErrorDispatchTask(ErrorListenerWrapper wrapper, MediaErrorEvent event, MediaPlayer player, int what, int extra) {
        this.outer = wrapper;
        this.event = event;
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onError(this.event, this.player, this.what, this.extra);
    }
}
