/*
 * Handles two settings taps chosen by a kind code. Kind 0 toggles the burp sound preference and
 * redraws its checkbox; any other kind closes the settings screen with a slide-out-right
 * animation.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.selvaren.beersimulator.ibeer.R;
import com.selvaren.beersimulator.ibeer.SettingsActivity;

import storage.AppContext;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = activity;
        switch (kind) {
            case 0:
                AppContext ctx = settingsActivity.preferences;
                SharedPreferences prefs = (SharedPreferences) ctx.sharedPreferences;
                // Reads the current value, which defaults to false when unset, and stores its
                // inverse, so the first tap turns burp on.
                boolean enabled = !prefs.getBoolean("BeerSimulator.playBurp", false);
                ctx.putBoolean("BeerSimulator.playBurp", enabled);
                SettingsActivity.setCheckboxIcon(settingsActivity.burpCheckBox, enabled);
                break;
            default:
                settingsActivity.finish();
                // Called after finish() so the exit uses this transition.
                settingsActivity.overridePendingTransition(R.anim.no_anim, R.anim.animation_slide_out_right);
                break;
        }
    }
}
