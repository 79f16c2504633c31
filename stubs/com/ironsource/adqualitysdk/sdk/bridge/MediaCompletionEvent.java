// Stand-in for the SDK's completion hook: the MediaPlayer listener ListenerBinder sets.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MediaCompletionEvent implements MediaPlayer.OnCompletionListener {
    private final OnCompletionListener listener;

    MediaCompletionEvent(OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        listener.onCompletion(this, player);
    }

    interface OnCompletionListener {
        void onCompletion(MediaCompletionEvent event, MediaPlayer player);
    }
}
