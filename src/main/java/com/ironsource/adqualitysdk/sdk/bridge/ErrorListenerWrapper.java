/*
 * Defers each media error callback to the main thread through an ErrorDispatchTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class ErrorListenerWrapper implements MediaErrorEvent.OnErrorListener {
    final MediaErrorEvent.OnErrorListener delegate;

    public ErrorListenerWrapper(MediaErrorEvent.OnErrorListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean onError(MediaErrorEvent event, MediaPlayer player, int what, int extra) {
        MainThread.post(new ErrorDispatchTask(this, event, player, what, extra));
        // Answers false at once, because the delegate has not run yet and its own answer is
        // unknown here.
        return false;
    }
}
