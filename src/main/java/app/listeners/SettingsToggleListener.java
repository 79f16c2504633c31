/*
 * Handles clicks for two unrelated targets chosen by a kind code. Kind 0 toggles the sound setting
 * on a SettingsActivity, and any other kind forwards the click to N8.a with the stored target and
 * argument.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.inmobi.media.N8;
import com.inmobi.media.n8;
import com.selvaren.beersimulator.ibeer.SettingsActivity;
import com.selvaren.beersimulator.ibeer.TextViewCustom;

public final class SettingsToggleListener implements View.OnClickListener {

    public final int kind;
    /**
     * The target is a SettingsActivity for kind 0 and an N8 otherwise. The argument is the sound
     * checkbox or an n8.
     */
    public final Object target;
    public final Object argument;

    public SettingsToggleListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                SharedPreferences prefs = (SharedPreferences) settingsActivity.preferences.sharedPreferences;
                // Sound defaults to on when unset, so the first tap turns it off.
                boolean enabled = !prefs.getBoolean("BeerSimulator.settingsSoundOn", true);
                settingsActivity.preferences.putBoolean("BeerSimulator.settingsSoundOn", enabled);
                SettingsActivity.setCheckboxIcon((TextViewCustom) this.argument, enabled);

                // The burp option only applies while sound is on
                TextViewCustom burpCheckBox = settingsActivity.burpCheckBox;
                burpCheckBox.setEnabled(enabled);
                // Full opacity when sound is on, half when it is off.
                burpCheckBox.setAlpha(enabled ? 1.0f : 0.5f);
                break;
            default:
                N8.a((N8) this.target, (n8) this.argument, view);
                return;
        }
    }
}
