/*
 * Hosts the beer simulation screen and picks one of two surface views when it is created:
 * BeerSurfaceViewAPI30 when the device runs exactly API level 30 (R), and BeerSurfaceView
 * otherwise. Every later lifecycle method branches on that choice. onCreate binds the chosen view
 * and looks up the accelerometer, and onResume and onPause register and unregister the view as its
 * listener. onStart builds the view's pour, burp and drink MediaPlayers and then starts the view,
 * and onStop releases them. A back press stops the view's animation thread before finishing.
 */
package com.selvaren.beersimulator.ibeer;

import app.listeners.AnimationThread;
import app.listeners.BeerSoundPreparedListener;
import app.listeners.BeerSoundPreparedListenerApi30;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Main Activity class. Displays mainview: SurfaceView
 */

public class MainActivity extends Activity {
    /**
     * Set once in onCreate and true only for SDK_INT 30, so a device on 29 or 31 takes the
     * BeerSurfaceView path.
     */
    public boolean useApi30;
    @Override
    public final void onBackPressed()
    {
        // The render thread is stopped before finish(). Clearing running ends its loop, interrupt
        // wakes it from any wait, and join waits at most 200 ms so the back press never blocks for
        // long. The field is then nulled so the view no longer holds a thread.
        if(useApi30) {
            BeerSurfaceViewAPI30 view = surfaceViewApi30;
            AnimationThread thread = view.renderThread;
            if (thread != null) {
                thread.running = false;
                try {
                    thread.interrupt();
                } catch (Exception ignored) {}
                try {
                    view.renderThread.join(200L);
                } catch (InterruptedException ignored) {}
                view.renderThread = null;
            }
        }
        else {
            // Same shutdown sequence for the other view, whose thread field is animationThread.
            BeerSurfaceView view = surfaceView;
            AnimationThread thread = view.animationThread;
            if (thread != null) {
                thread.running = false;
                try {
                    thread.interrupt();
                } catch (Exception ignored) {}
                try {
                    view.animationThread.join(200L);
                } catch (InterruptedException ignored) {}
                view.animationThread = null;
            }
        }

        finish();
        // Comes after finish() so that the closing transition becomes a fade in and out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    /**
     * Only the field that matches useApi30 is assigned in onCreate; the other stays null.
     */
    public BeerSurfaceView surfaceView;
    public BeerSurfaceViewAPI30 surfaceViewApi30;
    public SensorManager sensorManager;
    /**
     * Null when the device has no accelerometer; onResume and onPause then skip listener
     * registration entirely.
     */
    public Sensor sensor;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainview_beer);

        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep screen ON
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        useApi30 = ( sdkVersion == android.os.Build.VERSION_CODES.R);
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if(useApi30) {
            // Both branches look up the same id, mainview_beer, and give the view a back reference
            // to this activity.
            surfaceViewApi30 = findViewById(R.id.mainview_beer);
            surfaceViewApi30.activity = this;
        }else {
            surfaceView = findViewById(R.id.mainview_beer);
            surfaceView.mainActivity = this;
        }

        sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(sensor!=null) {
            if(useApi30){
                sensorManager.unregisterListener(surfaceViewApi30);
            }else {
                sensorManager.unregisterListener(surfaceView);
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        if(sensor!=null) {
            if (useApi30){
                // SENSOR_DELAY_GAME gives the view frequent accelerometer updates while the
                // activity is in the foreground; onPause unregisters the same object.
                sensorManager.registerListener(surfaceViewApi30, sensor, SensorManager.SENSOR_DELAY_GAME);
            }else {
                sensorManager.registerListener(surfaceView, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each player is created only when its field is null, so existing players are kept. onStop
        // nulls every field, so the next onStart builds fresh ones.
        if(useApi30){
            BeerSurfaceViewAPI30 view = surfaceViewApi30;
            MediaPlayer pourPlayer = view.fillSound;
            Context context = view.context;
            if (pourPlayer == null) {
                // MediaPlayer.create returns null on failure, so the pour player is configured
                // only when one exists. Its length is cached in fillDuration for the view.
                MediaPlayer player = MediaPlayer.create(context, R.raw.pour);
                view.fillSound = player;
                if (player != null) {
                    // The second argument tells the shared listener class which player became
                    // ready: 0 for pour, 1 for burp, 2 for drink.
                    player.setOnPreparedListener(new BeerSoundPreparedListenerApi30(view, 0));
                    view.fillSound.setLooping(false);
                    view.fillDuration = view.fillSound.getDuration();
                }
            }
            // The burp player is created only while the playBurp preference is on; that preference
            // defaults to off.
            if (view.spillSound == null && ((SharedPreferences) view.prefs.prefs).getBoolean("BeerSimulator.playBurp", false)) {
                MediaPlayer player = MediaPlayer.create(context, R.raw.burp);
                view.spillSound = player;
                if (player != null) {
                    player.setOnPreparedListener(new BeerSoundPreparedListenerApi30(view, 1));
                }
            }
            if (view.drinkSound == null) {
                view.drinkSound = MediaPlayer.create(context, R.raw.drink);
                view.drinkSound.setOnPreparedListener(new BeerSoundPreparedListenerApi30(view, 2));
            }
            // Runs last, after all three player fields have been filled in.
            view.onActivityStart();
        }
        else {
            BeerSurfaceView view = surfaceView;
            MediaPlayer pourPlayer = view.fillSound;
            Context context = view.context;
            // Same setup as above, except that preferences are read through appContext and the
            // listener class is the non-API-30 one.
            if (pourPlayer == null) {
                MediaPlayer player = MediaPlayer.create(context, R.raw.pour);
                view.fillSound = player;
                if (player != null) {
                    player.setOnPreparedListener(new BeerSoundPreparedListener(view, 0));
                    view.fillSound.setLooping(false);
                    view.fillDuration = view.fillSound.getDuration();
                }
            }
            if (view.spillSound == null && ((SharedPreferences) view.appContext.prefs).getBoolean("BeerSimulator.playBurp", false)) {
                MediaPlayer player = MediaPlayer.create(context, R.raw.burp);
                view.spillSound = player;
                if (player != null) {
                    player.setOnPreparedListener(new BeerSoundPreparedListener(view, 1));
                }
            }
            if (view.drinkSound == null) {
                view.drinkSound = MediaPlayer.create(context, R.raw.drink);
                view.drinkSound.setOnPreparedListener(new BeerSoundPreparedListener(view, 2));
            }
            view.onActivityStart();
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        if(useApi30){
            BeerSurfaceViewAPI30 view = surfaceViewApi30;
            MediaPlayer pourPlayer = view.fillSound;
            // A player is released only when its enabled or prepared flag is set. Its field and
            // flag are then cleared in every case, so onStart recreates it.
            if (pourPlayer != null && view.fillSoundEnabled) {
                pourPlayer.release();
            }
            view.fillSound = null;
            view.fillSoundEnabled = false;
            MediaPlayer drinkPlayer = view.drinkSound;
            if (drinkPlayer != null && view.drinkSoundEnabled) {
                drinkPlayer.release();
            }
            view.drinkSound = null;
            view.drinkSoundEnabled = false;
            MediaPlayer burpPlayer = view.spillSound;
            if (burpPlayer != null && view.burpPlayerPrepared) {
                burpPlayer.release();
            }
            view.spillSound = null;
            view.burpPlayerPrepared = false;
        }
        else {
            // Same teardown for the non-API-30 view.
            BeerSurfaceView view = surfaceView;
            MediaPlayer pourPlayer = view.fillSound;
            if (pourPlayer != null && view.fillSoundEnabled) {
                pourPlayer.release();
            }
            view.fillSound = null;
            view.fillSoundEnabled = false;
            MediaPlayer drinkPlayer = view.drinkSound;
            if (drinkPlayer != null && view.drinkSoundEnabled) {
                drinkPlayer.release();
            }
            view.drinkSound = null;
            view.drinkSoundEnabled = false;
            MediaPlayer burpPlayer = view.spillSound;
            if (burpPlayer != null && view.burpPlayerPrepared) {
                burpPlayer.release();
            }
            view.spillSound = null;
            view.burpPlayerPrepared = false;
        }
    }
}
