/*
 * Gives Robolectric's MediaPlayer the three raw sounds so MediaPlayer.create succeeds, and builds
 * accelerometer events on one shared sensor.
 */
package com.selvaren.beersimulator.ibeer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/** The raw sounds known to Robolectric's MediaPlayer, and accelerometer readings. */
final class BeerTestSupport {
	/**
	 * Shared so built events name the same sensor MainActivityTest adds to the SensorManager.
	 */
	static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	static void registerSounds(Context context, int pourMs) {
		int[] sounds = {R.raw.pour, R.raw.burp, R.raw.drink};
		for (int sound : sounds) {
			// Keyed by each raw id's android.resource URI; the pour lasts pourMs, the others 400
			// ms, all with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(sound == R.raw.pour ? pourMs : 400, 0));
		}
	}

	static SensorEvent reading(float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER).setValues(new float[] {x, y, z}).build();
	}
}
