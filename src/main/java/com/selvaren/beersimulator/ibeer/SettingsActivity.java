/*
 * Shows the settings screen and loads each control from the shared preferences: the sound and burp
 * checkboxes and two bubble seek bars, each with a listener from app.listeners. The burp checkbox
 * follows the sound setting, and the bubble interval is shown inverted on its seek bar.
 */
package com.selvaren.beersimulator.ibeer;

import autolayout.AutoLayout;

import app.listeners.SettingsToggleListener;
import app.listeners.SettingsClickListener;
import app.listeners.BubbleIntervalSeekListener;
import app.listeners.BubbleSpeedSeekListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;

import providers.AutoLayoutProvider;

import storage.AppContext;

/**
 * settingsactivity_layout.xml
 * Settings view
 */

public class SettingsActivity extends Activity {
    public static final int DEFAULT_VALUE;

	public AppContext preferences;
    public TextViewCustom burpCheckBox;
    public SeekBar bubblesCountSeekBar, bubblesSpeedSeekBar;
    public Resources resources;
    /**
     * Shows the selected or unselected checkbox drawable on the left of the text.
     */
    public static void setCheckboxIcon(TextViewCustom checkBoxTxt, boolean enabled) {
		checkBoxTxt.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.settings_checkbox_selected
				: R.drawable.settings_checkbox_notselected, 0, 0, 0);
    }

	@Override
	public final void onBackPressed() {
		finish();
		// Slides the screen out to the right as it closes.
		overridePendingTransition(R.anim.no_anim, R.anim.animation_slide_out_right);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingsactivity_layout);

		/* schedule auto layout */
		AutoLayout task= AutoLayoutProvider.create();
		task.minTextSize.set(TypedValue.COMPLEX_UNIT_SP, 15);
		task.sidePadding.set(TypedValue.COMPLEX_UNIT_DIP, 15);
		task.apply(findViewById(R.id.root_view));

		resources = getResources();
		preferences = AppContext.getInstance(SettingsActivity.this);
		burpCheckBox = findViewById(R.id.burp_checkBox);

		bubblesCountSeekBar = findViewById(R.id.bubbles_count_seekBar);

		boolean soundEnabled = ((SharedPreferences) preferences.prefs).getBoolean("BeerSimulator.settingsSoundOn", true);
		TextViewCustom ss_checkBox = findViewById(R.id.soundenabled_checkBox);
		setCheckboxIcon(ss_checkBox, soundEnabled);
		ss_checkBox.setOnClickListener(new SettingsToggleListener(0, this, ss_checkBox));

		boolean playBurp = ((SharedPreferences) preferences.prefs).getBoolean("BeerSimulator.playBurp", false);
		// With sound off, the burp checkbox is disabled and drawn at half opacity.
		burpCheckBox.setEnabled(soundEnabled);
		burpCheckBox.setAlpha(soundEnabled ? 1 : 0.5f);
		setCheckboxIcon(burpCheckBox, playBurp);
		burpCheckBox.setOnClickListener(new SettingsClickListener(this, 0));

		final int maxProgress =  bubblesCountSeekBar.getMax();
		// The interval maps inversely onto the bar: progress = max - (interval - base) * max /
		// range, multiplying before the integer division. For example, with max 100, base 10 and
		// range 90, an interval of 55 gives 100 - 45 * 100 / 90 = 50. Shorter intervals move the
		// thumb to the right.
		int progress = maxProgress - (((SharedPreferences) preferences.prefs).getInt("BeerSimulator.beerBubbleGeneratorInterval", resources.getInteger(R.integer.bubbles_generator_interval_default))
				-resources.getInteger(R.integer.bubbles_generator_interval_base))*maxProgress/resources.getInteger(R.integer.bubbles_generator_interval_range);
		/* clamp invalid values */
		if(progress < 0) {
			progress = 0;
		}
		else if(progress > maxProgress) {
			progress = maxProgress;
		}
		bubblesCountSeekBar.setProgress(progress);
		bubblesCountSeekBar.setOnSeekBarChangeListener(new BubbleIntervalSeekListener(this, maxProgress));

		bubblesSpeedSeekBar = findViewById(R.id.bubbles_speed_seekBar);
		// Speed is stored directly as the bar progress, with a default of 50.
		bubblesSpeedSeekBar.setProgress(((SharedPreferences) preferences.prefs).getInt("BeerSimulator.beerBubbleGeneratorSpeed", 50));
		bubblesSpeedSeekBar.setOnSeekBarChangeListener(new BubbleSpeedSeekListener(this));

		findViewById(R.id.settings_button_back).setOnClickListener(new SettingsClickListener(this, 1));
	}

	static {
		DEFAULT_VALUE = 0;
	}
}
