// Stand-in for the SDK's info hook: the MediaPlayer listener ListenerBinder sets.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MediaInfoEvent implements MediaPlayer.OnInfoListener {
    private final OnInfoListener listener;

    MediaInfoEvent(OnInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        listener.onInfo(this, player);
        return false;
    }

    interface OnInfoListener {
        void onInfo(MediaInfoEvent event, MediaPlayer player);
    }
}
