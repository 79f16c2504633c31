/*
 * Wraps a completion listener so that each callback is reposted to the main thread as a
 * CompletionDispatchTask, instead of reaching the delegate on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class CompletionListenerWrapper implements MediaCompletionEvent.OnCompletionListener {
    final MediaCompletionEvent.OnCompletionListener delegate;

    public CompletionListenerWrapper(MediaCompletionEvent.OnCompletionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCompletion(MediaCompletionEvent event, MediaPlayer player) {
        MainThread.post(new CompletionDispatchTask(this, event, player));
    }
}
