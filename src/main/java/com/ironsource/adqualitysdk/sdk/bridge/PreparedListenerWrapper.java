/*
 * Defers each prepared callback by posting a PreparedDispatchTask to the main thread, so the
 * delegate is not called on the caller's thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class PreparedListenerWrapper implements MediaPreparedEvent.OnPreparedListener {
    final MediaPreparedEvent.OnPreparedListener delegate;

    public PreparedListenerWrapper(MediaPreparedEvent.OnPreparedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPrepared(MediaPreparedEvent event, MediaPlayer player) {
        MainThread.post(new PreparedDispatchTask(this, event, player));
    }
}
