// Stand-in for the SDK's prepared hook: the MediaPlayer listener ListenerBinder sets.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MediaPreparedEvent implements MediaPlayer.OnPreparedListener {
    private final OnPreparedListener listener;

    MediaPreparedEvent(OnPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        listener.onPrepared(this, player);
    }

    interface OnPreparedListener {
        void onPrepared(MediaPreparedEvent event, MediaPlayer player);
    }
}
