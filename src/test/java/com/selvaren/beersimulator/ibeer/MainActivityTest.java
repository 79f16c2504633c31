/*
 * Runs MainActivity under Robolectric and checks BeerSurfaceView through it: the lifecycle
 * starting and stopping the animation thread, sounds and sensor listener; a pour that fills with
 * foam and bubbles; and a tilt that drinks and spills until a shake refills. Surfaces come from
 * calling the holder callbacks directly, frames advance with step, and readings reach the view
 * through the shadow SensorManager. setUp registers sounds and the accelerometer before any
 * activity is built, since onStart creates the players and registers for the sensor.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Length given to the pour sound, so fillDuration and the frame arithmetic below derive from
	 * it.
	 */
	private static final int POUR_MS = 1200;
	private SharedPreferences prefs;
	private SensorManager sensors;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
		BeerTestSupport.registerSounds(context, POUR_MS);
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Lets the activity find an accelerometer and register the view for it.
		shadowOf(sensors).addSensor(BeerTestSupport.ACCELEROMETER);
	}

	/** Surface of 480 x 800; the animation thread's start (ActivityTask 10) is left queued. */
	private static void giveSurface(BeerSurfaceView view) {
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 480, 800);
	}

	/** One frame of the simulation, ms after the last. */
	private static void step(BeerSurfaceView view, int ms) {
		// Backdated so the next update sees ms milliseconds pass.
		view.lastFrameTime = System.currentTimeMillis() - ms;
		view.update();
	}

	@Test
	public void theBeerRunsItsThreadAndSoundsAndBackStopsIt() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		BeerSurfaceView view = activity.surfaceView;
		assertSame(activity, view.mainActivity);
		// onStart: the pour sets the fill's duration, the prepared players are enabled
		assertEquals(POUR_MS, view.fillDuration);
		assertTrue(view.fillSoundEnabled);
		assertTrue(view.drinkSoundEnabled);
		// Without the playBurp preference no spill player is made; the tilt test sets it and gets
		// one.
		assertNull(view.spillSound);
		assertTrue(shadowOf(sensors).hasListener(view));

		giveSurface(view);
		assertEquals(480, view.viewWidth);
		// a change of height alone (a split screen) sizes the beer anew
		int fill = view.fillHeight;
		view.surfaceChanged(view.getHolder(), 0, 480, 600);
		assertEquals(600, view.viewHeight);
		assertTrue(view.fillHeight < fill);
		// Runs the queued thread start, then waits for its first frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		AnimationThreadProbe.awaitFrames(view);

		// Back stops the thread and finishes the activity.
		activity.onBackPressed();
		assertNull(view.animationThread);
		assertTrue(activity.isFinishing());
		// Taken before stopping, since stop nulls the players.
		ShadowMediaPlayer pour = shadowOf(view.fillSound);
		controller.pause().stop();
		assertFalse(shadowOf(sensors).hasListener(view));
		assertEquals(ShadowMediaPlayer.State.END, pour.getState());
		assertNull(view.fillSound);
		assertNull(view.drinkSound);
	}

	@Test
	public void theGlassFillsOverThePourWithFoamAndBubbles() {
		prefs.edit().putInt("BeerSimulator.beerBubbleGeneratorInterval", 100).commit();
		BeerSurfaceView view = Robolectric.buildActivity(MainActivity.class).setup().get().surfaceView;
		giveSurface(view);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

		step(view, 400);
		assertTrue(view.fillSound.isPlaying());
		assertEquals(view.fillHeight / 3f, view.fillLevel, 1f);
		assertEquals(4, view.bubbles.size());
		view.drawBeer(canvas);
		// With POUR_MS 1200 this is 400 * 41 / 1200 = 13 by integer division, and 27 after 800 ms.
		assertEquals(400 * 41 / POUR_MS, view.frameIndex);

		step(view, 400);
		view.drawBeer(canvas);
		assertEquals(800 * 41 / POUR_MS, view.frameIndex);
		// The third step reaches 1200 ms: the level equals fillHeight and the pour sound has
		// stopped.
		step(view, 400);
		assertEquals(view.fillHeight, view.fillLevel, 0f);
		assertFalse(view.fillSound.isPlaying());

		// the foam keeps moving once the glass is full
		int full = view.frameIndex;
		for (int i = 0; i < 3; i++) view.drawBeer(canvas);
		assertNotEquals(full, view.frameIndex);
		// bubbles rise and leave at the top
		for (int i = 0; i < 30; i++) step(view, 400);
		assertTrue(view.bubbles.size() < 30 * 4);
	}

	@Test
	public void tiltingPastTheEdgeDrinksSpillsAndAShakeRefills() {
		prefs.edit().putBoolean("BeerSimulator.playBurp", true).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		BeerSurfaceView view = activity.surfaceView;
		assertTrue(view.burpPlayerPrepared);
		giveSurface(view);
		for (int i = 0; i < 4; i++) step(view, 400);
		float full = view.fillLevel;
		// a display turned a quarter to the left reads the screen's x from the device's -y
		shadowOf(view.display).setRotation(Surface.ROTATION_90);
		shadowOf(sensors).sendSensorEventToListeners(BeerTestSupport.reading(0f, 5f, 8f));
		assertEquals(5f, view.targetTilt[0], 0.01f);
		shadowOf(view.display).setRotation(Surface.ROTATION_0);
		// Cleared so smoothing restarts from the next reading.
		view.smoothedSensorValues = null;

		for (int i = 0; i < 200 && !view.spilled; i++) {
			shadowOf(sensors).sendSensorEventToListeners(BeerTestSupport.reading(-9.8f, 0f, 0f));
			step(view, 50);
		}
		assertTrue(view.spilled);
		assertTrue(view.fillLevel < full);
		assertTrue(view.drinkSound.isPlaying());
		assertTrue(view.spillSound.isPlaying());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.shake_to_refill), ShadowToast.getTextOfLatestToast());

		shadowOf(sensors).sendSensorEventToListeners(BeerTestSupport.reading(0f, 9.8f, 0f));
		shadowOf(sensors).sendSensorEventToListeners(BeerTestSupport.reading(15f, -9.8f, 5f));
		// The shake ends the spill and sets state 1; the next 400 ms step fills a third again, so
		// the refill pours anew.
		assertFalse(view.spilled);
		assertEquals(1, view.state);
		step(view, 400);
		assertEquals(view.fillHeight / 3f, view.fillLevel, 1f);
		assertFalse(prefs.getBoolean("BeerSimulator.shakeToRefill", true));
	}
}
