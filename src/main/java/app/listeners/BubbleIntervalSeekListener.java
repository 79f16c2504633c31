/*
 * Turns a settings seek bar position into a bubble generator interval and stores it when the user
 * lifts their finger. Progress-change and touch-start events do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.selvaren.beersimulator.ibeer.R;
import com.selvaren.beersimulator.ibeer.SettingsActivity;

import storage.AppContext;

public final class BubbleIntervalSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsActivity activity;
    public final int maxProgress;

    public BubbleIntervalSeekListener(SettingsActivity activity, int maxProgress) {
        this.activity = activity;
        this.maxProgress = maxProgress;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Maps progress linearly, from base+range at 0 down to base at maxProgress, using integer
     * math. For example, base 100, range 400, max 10 and progress 7 give 100 + 400*3/10 = 220.
     * maxProgress must not be zero, since it is the divisor.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SettingsActivity settingsActivity = activity;
        AppContext ctx = settingsActivity.preferences;
        int base = settingsActivity.resources.getInteger(R.integer.bubbles_generator_interval_base);
        int progress = settingsActivity.bubblesCountSeekBar.getProgress();
        int max = this.maxProgress;
        int range = settingsActivity.resources.getInteger(R.integer.bubbles_generator_interval_range);
        // Higher progress means a shorter interval between bubbles
        ctx.putInt(base + (range * (max - progress)) / max, "BeerSimulator.beerBubbleGeneratorInterval");
    }
}
