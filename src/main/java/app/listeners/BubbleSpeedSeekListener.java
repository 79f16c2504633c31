/*
 * Saves the bubble speed setting once the user stops dragging, storing the raw progress of the
 * activity's speed seek bar. Progress-change and touch-start events are ignored.
 */
package app.listeners;

import android.widget.SeekBar;

import com.selvaren.beersimulator.ibeer.SettingsActivity;

import storage.AppContext;

public final class BubbleSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsActivity activity;

    public BubbleSpeedSeekListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the activity's bar, not the seekBar argument.
        int speed = activity.bubblesSpeedSeekBar.getProgress();
        AppContext settings = activity.preferences;
        settings.putInt(speed, "BeerSimulator.beerBubbleGeneratorSpeed");
    }
}
