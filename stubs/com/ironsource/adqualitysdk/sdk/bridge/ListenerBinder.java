// Stand-in for the SDK's listener binder: sets the hooks on views and media players, and reads a
// view's own click and touch listeners.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Field;

final class ListenerBinder {
    static void bindListener(View view, ViewClickEvent.OnViewClickListener listener) {
        view.setOnClickListener(new ViewClickEvent(listener));
    }

    static void bindListener(View view, TouchEvent.OnTouchListener listener) {
        view.setOnTouchListener(new TouchEvent(listener));
    }

    static void bindListener(MediaPlayer player, MediaErrorEvent.OnErrorListener listener) {
        player.setOnErrorListener(new MediaErrorEvent(listener));
    }

    static void bindListener(MediaPlayer player, MediaPreparedEvent.OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPreparedEvent(listener));
    }

    static void bindInfo(MediaPlayer player, MediaInfoEvent.OnInfoListener listener) {
        player.setOnInfoListener(new MediaInfoEvent(listener));
    }

    static void bindCompletion(MediaPlayer player, MediaCompletionEvent.OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaCompletionEvent(listener));
    }

    static View.OnClickListener obtainClickListener(View view) {
        return (View.OnClickListener) viewListener(view, "mOnClickListener");
    }

    static View.OnTouchListener obtainTouchListener(View view) {
        return (View.OnTouchListener) viewListener(view, "mOnTouchListener");
    }

    // The view keeps its listeners in its ListenerInfo.
    private static Object viewListener(View view, String name) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field field = info.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
