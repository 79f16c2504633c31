/*
 * Robolectric tests, in native graphics mode, of ThemeSelectActivity: a list of seven theme rows,
 * a preview image, and a colour bar that row 6 brings into view. Picking a row stores
 * themeSelected. On row 6, dragging the bar stores a colour from 0 to 100 and tints the preview.
 * The bar's movement and fade take looper time, so settle() runs before translation and alpha are
 * read. The second test also checks that a stored row-6 theme tints what BeerSurfaceView draws.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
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

	/**
	 * Runs every main-looper task due within the next 300 ms; the assertions after each call rely
	 * on this to cover the bar's movement.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Touches from x to x2 through the window, at the colour bar's height. */
	private static void drag(ThemeSelectActivity themes, float x, float x2) {
		int[] at = new int[2];
		themes.colorSeekBar.getLocationInWindow(at);
		float y = at[1] + themes.colorSeekBar.getHeight() / 2f;
		themes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		themes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y, 0));
		themes.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y, 0));
	}

	@Test
	public void pickAThemeAndForTheCustomOneAColour() {
		ThemeSelectActivity themes = Robolectric.setupActivity(ThemeSelectActivity.class);
		ViewGroup list = themes.findViewById(R.id.themeselect_list);
		// The root view's width serves as the screen width for the edge positions below.
		int screen = themes.findViewById(R.id.root_view).getWidth();
		assertEquals(7, list.getChildCount());
		// lastProgress is expected to be computed during setup, since the bar's slid-in offset
		// below is its negative.
		assertNotEquals(Integer.MIN_VALUE, themes.lastProgress);

		list.getChildAt(3).performClick();
		assertEquals(3, prefs().getInt("BeerSimulator.themeSelected", 0));
		assertEquals(R.drawable.beer_bg3, shadowOf(themes.preview.getDrawable()).getCreatedFromResId());
		// On row 3 a drag at the right edge must neither tint the preview nor store a colour.
		drag(themes, screen - 4, screen - 4);
		assertNull(themes.preview.getColorFilter());
		assertFalse(prefs().contains("BeerSimulator.color"));

		list.getChildAt(6).performClick();
		settle();
		// After settling, the bar sits at -lastProgress (within half a pixel) and is fully opaque.
		assertEquals(-themes.lastProgress, themes.colorSeekBar.getTranslationX(), 0.5f);
		assertEquals(1f, themes.colorSeekBar.getAlpha(), 0f);
		assertNotNull(themes.preview.getColorFilter());
		int[] at = new int[2];
		themes.colorSeekBar.getLocationInWindow(at);
		int right = at[0] + themes.colorSeekBar.getWidth();
		// The bar must lie fully on screen, or the drags to its ends would miss it.
		assertTrue(at[0] >= 0 && right <= screen);
		// From mid-bar to the right end stores 100; to the left end stores 0. The two reads use
		// different defaults (0, then -1), so a missing key would fail.
		drag(themes, (at[0] + right) / 2f, right);
		assertEquals(100, prefs().getInt("BeerSimulator.color", 0));
		drag(themes, (at[0] + right) / 2f, at[0]);
		assertEquals(0, prefs().getInt("BeerSimulator.color", -1));

		// Choosing a row other than 6 moves the bar back to translation 0 and fades it to alpha 0.
		list.getChildAt(2).performClick();
		settle();
		assertEquals(0f, themes.colorSeekBar.getTranslationX(), 0f);
		assertEquals(0f, themes.colorSeekBar.getAlpha(), 0f);

		themes.findViewById(R.id.themeselect_button_back).performClick();
		assertTrue(themes.isFinishing());
	}

	@Test
	public void aStoredCustomThemeSlidesTheBarInOnceLaidOutAndTintsTheBeer() {
		// Committed before the activity starts, so it comes up on row 6 with colour 50.
		prefs().edit().putInt("BeerSimulator.themeSelected", 6).putInt("BeerSimulator.color", 50).commit();
		ThemeSelectActivity themes = Robolectric.setupActivity(ThemeSelectActivity.class);
		settle();
		// The pending refresh flag is expected to be cleared once layout has happened and the
		// looper has run.
		assertFalse(themes.pendingBeerRefresh);
		assertEquals(-themes.lastProgress, themes.colorSeekBar.getTranslationX(), 0.5f);
		assertEquals(50, themes.colorSeekBar.getProgress());

		// A new BeerSurfaceView reads the stored theme and colour. Its background's first pixel
		// must differ from the plain beer_bg6 resource, which shows the tint was applied.
		BeerSurfaceView beer = new BeerSurfaceView(themes, null);
		Bitmap plain = BitmapFactory.decodeResource(themes.getResources(), R.drawable.beer_bg6);
		assertNotEquals(plain.getPixel(0, 0), beer.backgroundBitmap.getPixel(0, 0));
	}
}
