/*
 * Delivers a media completion event to the wrapper's delegate when the main thread runs this task.
 * It uses the event and player captured at callback time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class CompletionDispatchTask extends Task {
    private CompletionListenerWrapper outer;
    private MediaCompletionEvent event;
    private MediaPlayer player;

    public CompletionDispatchTask(CompletionListenerWrapper completionListenerWrapper, MediaCompletionEvent event, MediaPlayer player) {
        this.outer = completionListenerWrapper;
        this.event = event;
        this.player = player;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onCompletion(this.event, this.player);
    }
}
