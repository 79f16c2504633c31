/*
 * Each method forwards a single call to a platform object the caller passes in, fixing some
 * arguments itself, such as pixel units for text auto-sizing, the exported flag for receivers and
 * a seek mode per MediaPlayer wrapper.
 */
package com.unity3d.services.core.misc;

import receiver.AppBroadcastReceiver;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * <p>Static wrappers around platform APIs that are only available on newer Android versions.
 */
@SuppressWarnings("NewApi")
public abstract class a {
    /**
     * MediaPlayer.seekTo with a mode takes its position in milliseconds; this wrapper moves to the
     * next sync frame at or after it.
     */
    public static void z(MediaPlayer mc, long timeUs) {
            mc.seekTo(timeUs, MediaPlayer.SEEK_NEXT_SYNC);
    }

    public static Notification.Builder C(Notification.Builder builder) {
            // Passes a zero timeout duration to the notification builder.
            return builder.setTimeoutAfter(0L);
    }

    /**
     * Writes the colour mode field directly onto the given Configuration.
     */
    public static void l(Configuration config, int colorMode) {
            config.colorMode = colorMode;
    }

    public static void u(TextView view, int[] autoSizeTextSizes) {
            // The preset sizes are read as pixel values.
            view.setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void k(JobInfo.Builder builder, boolean batteryNotLow) {
            builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void n(MediaPlayer mc, long timeUs) {
            // Moves to the nearest sync frame at or before the given position.
            mc.seekTo(timeUs, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public static Notification.Builder c(Notification.Builder builder) {
            // Sets the notification to show no badge icon.
            return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void B(MediaPlayer mc, long timeUs) {
            // Moves to whichever sync frame is closest to the position, before or after it.
            mc.seekTo(timeUs, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

    public static Notification.Builder A(Notification.Builder builder) {
            return builder.setShortcutId(null);
    }

    public static void s(TextView view, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity) {
        // Minimum, maximum and step are all read as pixel values.
        view.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity,
                TypedValue.COMPLEX_UNIT_PX);
    }

    public static void t(TextView view, String fontVariationSettings) {
            view.setFontVariationSettings(fontVariationSettings);
    }

    public static Notification.Builder x(Notification.Builder builder) {
            return builder.setSettingsText(null);
    }

    public static Intent d(Context context, AppBroadcastReceiver receiver, IntentFilter filter) {
            // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; the return
            // value is the first matching sticky intent, or null.
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void D(MediaPlayer mc, long timeUs) {
            // Unlike the sync modes, this seeks to the closest frame, which may not be a sync
            // frame.
            mc.seekTo(timeUs, MediaPlayer.SEEK_CLOSEST);
    }

    public static void y(JobInfo.Builder builder, boolean storageNotLow) {
            builder.setRequiresStorageNotLow(storageNotLow);
    }
}
