/*
 * Drives BeerSurfaceViewAPI30 by hand through one session: it is built outside any layout and
 * given the players MainActivity would make. It is then started and advanced frame by frame with
 * step, while readings go straight into onSensorChanged. Each stage relies on the state the one
 * before it left, from the render thread's start and stop through pour, tilt, spill, shake and
 * resize.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The view MainActivity takes on exactly API 30, driven directly on SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class BeerSurfaceViewAPI30Test {
	private static void step(BeerSurfaceViewAPI30 view, int ms) {
		// Backdates the last frame time so the next updateAnimation sees ms milliseconds pass
		// without the test sleeping.
		view.lastFrameTime = System.currentTimeMillis() - ms;
		view.updateAnimation();
	}

	@Test
	public void pourTiltDrinkSpillAndShake() throws Exception {
		BeerTestSupport.registerSounds(RuntimeEnvironment.getApplication(), 1200);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
		prefs.edit().putInt("BeerSimulator.beerBubbleGeneratorInterval", 100).commit();
		BeerSurfaceViewAPI30 view = new BeerSurfaceViewAPI30(activity, null);
		// The view has no layout parent here, so its activity is set by hand.
		view.activity = activity;
		assertEquals(100, ((SharedPreferences) view.prefs.prefs).getInt("BeerSimulator.beerBubbleGeneratorInterval", 0));
		// MainActivity.onStart's joins: the players it creates are the view's sounds
		view.fillSound = MediaPlayer.create(view.context, R.raw.pour);
		view.fillDuration = view.fillSound.getDuration();
		view.spillSound = MediaPlayer.create(view.context, R.raw.burp);
		view.drinkSound = MediaPlayer.create(view.context, R.raw.drink);
		view.onActivityStart();
		assertTrue(view.fillSoundEnabled && view.drinkSoundEnabled && view.burpPlayerPrepared);

		view.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(view.renderThread.isAlive());
		view.onSurfaceTextureDestroyed(null);
		assertNull(view.renderThread);

		view.resetState();
		view.onSurfaceTextureSizeChanged(null, 480, 800);
		// With the 100 ms interval written above, a 400 ms step makes 4 bubbles, and 400 of the
		// 1200 ms pour fills a third of beerFillHeight.
		step(view, 400);
		assertTrue(view.fillSound.isPlaying());
		assertEquals(view.beerFillHeight / 3f, view.beerLevel, 1f);
		assertEquals(4, view.bubbles.size());
		// Four steps total 1600 ms, past the pour, and the level must equal beerFillHeight
		// exactly.
		for (int i = 0; i < 3; i++) step(view, 400);
		assertEquals(view.beerFillHeight, view.beerLevel, 0f);
		// a display turned a quarter to the left reads the screen's x from the device's -y
		shadowOf(view.display).setRotation(Surface.ROTATION_90);
		view.onSensorChanged(BeerTestSupport.reading(0f, 5f, 8f));
		assertEquals(5f, view.rawTilt[0], 0.01f);
		shadowOf(view.display).setRotation(Surface.ROTATION_0);
		// Cleared so smoothing starts again from the next reading rather than the rotated one.
		view.smoothedSensor = null;

		// At most 200 frames of 50 ms, ten simulated seconds; the loop ends on the first frame
		// that spills.
		for (int i = 0; i < 200 && !view.spilling; i++) {
			view.onSensorChanged(BeerTestSupport.reading(-9.8f, 0f, 0f));
			step(view, 50);
		}
		assertTrue(view.spilling);
		assertTrue(view.beerLevel < view.beerFillHeight);
		assertTrue(view.drinkSound.isPlaying() && view.spillSound.isPlaying());
		// The hint toast is posted to the main looper, so it must run before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.shake_to_refill), ShadowToast.getTextOfLatestToast());

		view.onSensorChanged(BeerTestSupport.reading(0f, 9.8f, 0f));
		// The two readings differ by 15 on x and 19.6 on y; that jump sets phase 1 and writes
		// shakeToRefill false.
		view.onSensorChanged(BeerTestSupport.reading(15f, -9.8f, 5f));
		assertEquals(1, view.phase);
		assertFalse(prefs.getBoolean("BeerSimulator.shakeToRefill", true));

		// a change of height alone (a split screen) sizes the beer anew
		int fill = view.beerFillHeight;
		view.onSurfaceTextureSizeChanged(null, 480, 600);
		assertTrue(view.beerFillHeight < fill);
	}
}
