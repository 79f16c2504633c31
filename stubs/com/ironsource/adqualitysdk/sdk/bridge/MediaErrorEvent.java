// Stand-in for the SDK's error hook: the MediaPlayer listener ListenerBinder sets.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

final class MediaErrorEvent implements MediaPlayer.OnErrorListener {
    private final OnErrorListener listener;

    MediaErrorEvent(OnErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return listener.onError(this, player, what, extra);
    }

    interface OnErrorListener {
        boolean onError(MediaErrorEvent event, MediaPlayer player, int what, int extra);
    }
}
