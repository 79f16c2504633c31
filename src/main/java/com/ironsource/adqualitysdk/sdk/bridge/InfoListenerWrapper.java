/*
 * Reposts each info callback to the main thread as an InfoDispatchTask, rather than calling the
 * delegate directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class InfoListenerWrapper implements MediaInfoEvent.OnInfoListener {
    final MediaInfoEvent.OnInfoListener delegate;

    public InfoListenerWrapper(MediaInfoEvent.OnInfoListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onInfo(MediaInfoEvent event, MediaPlayer player) {
        MainThread.post(new InfoDispatchTask(this, event, player));
    }
}
