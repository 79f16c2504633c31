package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSelectActivityTest {
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void pickAThemeAndForTheCustomOneAColour() {
		ThemeSelectActivity themes = Robolectric.setupActivity(ThemeSelectActivity.class);
		ViewGroup list = themes.findViewById(R.id.themeselect_list);
		assertEquals(7, list.getChildCount());
		assertNotEquals(Integer.MIN_VALUE, themes.lastProgress);

		list.getChildAt(3).performClick();
		assertEquals(3, prefs().getInt("BeerSimulator.themeSelected", 0));
		assertEquals(R.drawable.beer_bg3, shadowOf(themes.preview.getDrawable()).getCreatedFromResId());
		assertNull(themes.preview.getColorFilter());

		list.getChildAt(6).performClick();
		settle();
		assertEquals(-themes.lastProgress, themes.colorSeekBar.getTranslationX(), 0.5f);
		assertEquals(1f, themes.colorSeekBar.getAlpha(), 0f);
		assertNotNull(themes.preview.getColorFilter());
		themes.colorSeekBar.setProgress(25);
		shadowOf(themes.colorSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(themes.colorSeekBar);
		assertEquals(25, prefs().getInt("BeerSimulator.color", 0));

		list.getChildAt(2).performClick();
		settle();
		assertEquals(0f, themes.colorSeekBar.getTranslationX(), 0f);
		assertEquals(0f, themes.colorSeekBar.getAlpha(), 0f);

		themes.findViewById(R.id.themeselect_button_back).performClick();
		assertTrue(themes.isFinishing());
	}

	@Test
	public void aStoredCustomThemeSlidesTheBarInOnceLaidOutAndTintsTheBeer() {
		prefs().edit().putInt("BeerSimulator.themeSelected", 6).putInt("BeerSimulator.color", 50).commit();
		ThemeSelectActivity themes = Robolectric.setupActivity(ThemeSelectActivity.class);
		settle();
		assertFalse(themes.pendingBeerRefresh);
		assertEquals(-themes.lastProgress, themes.colorSeekBar.getTranslationX(), 0.5f);
		assertEquals(50, themes.colorSeekBar.getProgress());

		BeerSurfaceView beer = new BeerSurfaceView(themes, null);
		Bitmap plain = BitmapFactory.decodeResource(themes.getResources(), R.drawable.beer_bg6);
		assertNotEquals(plain.getPixel(0, 0), beer.backgroundBitmap.getPixel(0, 0));
	}
}
