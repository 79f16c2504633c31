/*
 * Robolectric tests of SettingsActivity: toggling the sound and burp options, storing the two
 * bubble sliders, and placing the controls from stored preferences. Both tests read the
 * BeerSimulator SharedPreferences file, where every key starts with "BeerSimulator.". Clicks go
 * through performClick so the activity's own listeners run. Slider values are expected to be
 * stored when a touch ends, which release() simulates.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Takes the left compound drawable and asks its shadow which drawable resource it was created
	 * from; that is how the checked or unchecked state is read.
	 */
	private static int icon(TextViewCustom checkBox) {
		Drawable left = checkBox.getCompoundDrawables()[0];
		return shadowOf(left).getCreatedFromResId();
	}

	/**
	 * setProgress alone ends no touch, so the registered listener's onStopTrackingTouch is called
	 * by hand, as when the finger lifts.
	 */
	private static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void soundBurpAndBubbleSettingsAreStored() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		SharedPreferences prefs = settings.getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
		TextViewCustom sound = settings.findViewById(R.id.soundenabled_checkBox);
		TextViewCustom burp = settings.burpCheckBox;
		assertEquals(R.drawable.settings_checkbox_selected, icon(sound));
		assertEquals(R.drawable.settings_checkbox_notselected, icon(burp));
		// default interval 300 of base 100 + range 400 on an inverted bar of 100
		assertEquals(50, settings.bubblesCountSeekBar.getProgress());
		assertEquals(50, settings.bubblesSpeedSeekBar.getProgress());

		burp.performClick();
		assertTrue(prefs.getBoolean("BeerSimulator.playBurp", false));
		assertEquals(R.drawable.settings_checkbox_selected, icon(burp));

		// Turning sound off disables the burp option and dims it to half alpha, but its stored
		// value stays true. Turning sound on again restores it.
		sound.performClick();
		assertFalse(prefs.getBoolean("BeerSimulator.settingsSoundOn", true));
		assertEquals(R.drawable.settings_checkbox_notselected, icon(sound));
		assertFalse(burp.isEnabled());
		assertEquals(0.5f, burp.getAlpha(), 0f);
		assertTrue(prefs.getBoolean("BeerSimulator.playBurp", false));
		sound.performClick();
		assertTrue(burp.isEnabled());
		assertEquals(1f, burp.getAlpha(), 0f);

		// By the inverted mapping above, progress 70 gives 100 + 400 * (100 - 70) / 100 = 220.
		release(settings.bubblesCountSeekBar, 70);
		assertEquals(220, prefs.getInt("BeerSimulator.beerBubbleGeneratorInterval", 0));
		// Speed is stored as the raw progress, with no mapping.
		release(settings.bubblesSpeedSeekBar, 80);
		assertEquals(80, prefs.getInt("BeerSimulator.beerBubbleGeneratorSpeed", 0));

		settings.findViewById(R.id.settings_button_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void storedValuesPlaceTheControlsAndBurpStartsDimmedWithoutSound() {
		// The preferences are committed through another activity's context before SettingsActivity
		// starts, so they are in place when it reads them on create.
		Robolectric.setupActivity(MenuActivity.class).getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE).edit()
				.putBoolean("BeerSimulator.settingsSoundOn", false).putInt("BeerSimulator.beerBubbleGeneratorInterval", 900)
				.putInt("BeerSimulator.beerBubbleGeneratorSpeed", 20).commit();
		// For interval 900 the inverse mapping gives 100 - (900 - 100) / 4 = -100, below the bar's
		// floor.
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertFalse(settings.burpCheckBox.isEnabled());
		assertEquals(0.5f, settings.burpCheckBox.getAlpha(), 0f);
		// an interval past the range clamps the bar to 0
		assertEquals(0, settings.bubblesCountSeekBar.getProgress());
		assertEquals(20, settings.bubblesSpeedSeekBar.getProgress());
	}
}
