/*
 * Renders an animated glass of beer on a TextureView and drives it from tilt-sensor readings.
 * onSensorChanged low-pass filters each reading into rawTilt and raises tiltPending.
 * updateAnimation advances the phase, pulls that tilt through updateTilt into beerMatrix and
 * clipPath, moves the bubbles and starts or pauses the sounds, and drawFrame paints the liquid,
 * bubbles and wave frames through that same matrix. The bubble list is shared between those paths
 * under bubbleLock, and the geometry from onSurfaceTextureSizeChanged has to exist before the
 * first update or draw. A strong shake while spilling puts the glass back to filling.
 */
package com.selvaren.beersimulator.ibeer;

import states.PhaseMapper;
import storage.AppContext;
import app.listeners.AnimationThread;
import app.listeners.BeerSoundPreparedListenerApi30;
import app.listeners.BubbleApi30;
import app.listeners.ColorMatrixHelper;
import tasks.ActivityTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class BeerSurfaceViewAPI30 extends TextureView
        implements SensorEventListener, TextureView.SurfaceTextureListener {

    /**
     * Static, so every instance shares one table of the 41 wave-frame drawables f0 through f40;
     * each constructor refills it, and drawWaves indexes it with a frame number clamped to 0..40.
     */
    public static final int[] frameResourceIds = new int[41];
    public final Context context;
    public final Resources resources;
    public final AppContext prefs;
    public final boolean soundOn;
    public final Display display;
    public final Random random;
    public final Random jitterRandom;
    /**
     * Changed by advanceBubbles and iterated by drawFrame, so every access holds bubbleLock.
     */
    public final Vector<BubbleApi30> bubbles;
    public final int bubbleSizeBase;
    public final int bubbleSizeRange;
    public final int bubbleSpeedBase;
    public final int bubbleSpeedRange;
    public final int bubbleInterval;
    public final int bubbleDuration;
    public int fillDuration;
    public final float drinkingSpeed;

    // 1 = empty, 2 = filling, 3 = upright, 4 = pouring
    public int phase;
    public boolean tiltPending;
    public MainActivity activity;
    public AnimationThread renderThread;
    public boolean surfaceReady = false;

    public MediaPlayer fillSound;
    public MediaPlayer drinkSound;
    public MediaPlayer spillSound;
    public boolean fillSoundPending = false;

    /**
     * Low-pass filtered sensor x and y; null after resetState, so the next sensor event seeds it
     * directly instead of blending with stale values.
     */
    public float[] smoothedSensor;
    /**
     * Latest filtered tilt with x negated, written only while the glass is not empty and paired
     * with tiltPending until updateTilt normalizes it.
     */
    public final float[] rawTilt;

    public int bubbleTimer;
    public long lastFrameTime;

    public Bitmap frameBitmap;
    public final int frameWidth;
    public final int frameHeight;

    public float diagonal;
    public int surfaceOffset;
    public int viewHeight;
    public int viewWidth;
    public float centerY;

    public final Matrix bubbleMatrix;
    public final Matrix beerMatrix;
    public final Bitmap bubbleBitmap;
    public final Rect bubbleSrcRect;
    public final Rect bubbleDstRect;
    public Bitmap beerBitmap;
    public final Rect beerSrcRect;
    public final Rect beerDstRect;
    public final Path clipPath;
    public final Path surfacePath;

    public float centerX;
    public float beerX;
    public float beerY;
    /**
     * Liquid level in pixels once filling completes, a resource percentage of the view height.
     */
    public int beerFillHeight;
    public int fillElapsed;
    public float tiltScale;

    public float imageScale;
    public float imageOffsetY;

    /**
     * Unit vector the surface is easing toward; resetState sets it to (0, 1), which updateTilt
     * turns into zero rotation.
     */
    public final float[] tiltDirection;
    /**
     * Eased copy of tiltDirection; Float.MAX_VALUE in both slots means no value yet, so updateTilt
     * snaps it to the target instead of easing from a sentinel.
     */
    public final float[] smoothedTilt;
    /**
     * Segment along the top edge of surfacePath in the liquid's own frame; transformedLine holds
     * it mapped into view coordinates by beerMatrix.
     */
    public final float[] surfaceLine;
    public final float[] transformedLine;
    public float beerLevel;

    public boolean spilling;
    /**
     * Sentinel that no real size equals, so the first size callback is always accepted.
     */
    public int lastSurfaceWidth = Integer.MIN_VALUE;
    public int lastSurfaceHeight = Integer.MIN_VALUE;

    public long spareTime = Long.MIN_VALUE;
    public final Object bubbleLock = new Object();

    public boolean frameForward = true;

    /**
     * Sentinel that forces drawWaves to decode a frame bitmap on its first call after a reset.
     */
    public int lastFrameIndex = Integer.MIN_VALUE;
    /**
     * The idle frame steps when cycleCounter equals cycleLength; with length 1 that is every
     * second call, with length 2 every third.
     */
    public int cycleLength = 1;
    public int cycleCounter = 1;
    public int frameIndex;
    public boolean fillSoundEnabled = false;
    public boolean drinkSoundEnabled = false;
    public boolean burpPlayerPrepared = false;
    public boolean spareFlag = false;

    public float lastX;
    public float lastY;
    public float lastZ;
    /**
     * Distance between two successive raw readings, in sensor units, above which onSensorChanged
     * counts a shake.
     */
    public final int shakeThreshold = 9;
    public boolean shakeToRefill;
    public boolean shakeEnabled = false;
    public long lastShakeTime = Long.MIN_VALUE;
    public boolean hitSoundPlayed = false;

    public BeerSurfaceViewAPI30(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setSurfaceTextureListener(this);

        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        this.context = context;
        resources = context.getResources();
        prefs = AppContext.of(context);

        soundOn = ((SharedPreferences) prefs.preferences).getBoolean("BeerSimulator.settingsSoundOn", true);
        int themeIndex = ((SharedPreferences) prefs.preferences).getInt("BeerSimulator.themeSelected", 0);

        String packageName = context.getPackageName();
        phase = 1;
        random = new Random();
        jitterRandom = new Random();
        bubbles = new Vector<>();
        // Drawables are looked up by name at runtime; a missing name yields id 0.
        for (int i = 0; i < 41; i++) {
            frameResourceIds[i] = resources.getIdentifier("f" + i, "drawable", packageName);
        }

        setSoundEffectsEnabled(false);

        bubbleSizeBase = resources.getInteger(R.integer.bubbles_size_base);
        bubbleSizeRange = resources.getInteger(R.integer.bubbles_size_range);

        int bubbleRate = ((SharedPreferences) prefs.preferences).getInt("BeerSimulator.beerBubbleGeneratorSpeed", 50);
        // Maps the 0..100 preference onto a speed multiplier: 0 gives 0.5, the default 50 gives
        // 1.0, 100 gives 1.5.
        float rateFactor = (bubbleRate) / 100.0f + 0.5f;
        bubbleSpeedBase = (int) (resources.getDimensionPixelSize(R.dimen.bubbles_speed_base) * rateFactor);
        bubbleSpeedRange = (int) (resources.getDimensionPixelSize(R.dimen.bubbles_speed_range) * rateFactor);

        bubbleInterval = ((SharedPreferences) prefs.preferences).getInt("BeerSimulator.beerBubbleGeneratorInterval",
                resources.getInteger(R.integer.bubbles_generator_interval_default));
        bubbleDuration = resources.getInteger(R.integer.bubbles_appearing_duration);

        fillDuration = resources.getInteger(R.integer.beer_fillglass_duration);
        drinkingSpeed = resources.getDimensionPixelSize(R.dimen.drinking_speed) / 1000.0f;
        bubbleMatrix = new Matrix();
        beerMatrix = new Matrix();
        bubbleBitmap = BitmapFactory.decodeResource(resources, R.drawable.bubble);
        bubbleSrcRect = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
        bubbleDstRect = new Rect();

        String beerDrawableName = com.bytedance.sdk.openadsdk.api.init.b.m(themeIndex, "beer_bg");
        // The chosen theme's background is resolved by name into a drawable id and decoded.
        int beerResId = resources.getIdentifier(beerDrawableName, "drawable", context.getPackageName());
        beerBitmap = BitmapFactory.decodeResource(resources, beerResId);
        beerSrcRect = new Rect(0, 0, beerBitmap.getWidth(), beerBitmap.getHeight());
        beerDstRect = new Rect();
        clipPath = new Path();
        surfacePath = new Path();

        // Theme 6 tints the beer background with the user's chosen hue
        if (themeIndex == 6) {
            int colorValue = ((SharedPreferences) prefs.preferences).getInt("BeerSimulator.color", 0);
            // Clamps the stored value to 0..100, then scales it to degrees, so 25 becomes a 90
            // degree hue shift.
            colorValue = Math.max(0, Math.min(colorValue, 100));
            colorValue = (int) (360.0f * colorValue / 100.0f);

            Paint colorPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            ColorMatrixHelper.adjustHue(colorMatrix, colorValue);
            ColorMatrixHelper.adjustSaturation(colorMatrix);
            ColorMatrixHelper.adjustContrast(colorMatrix);
            colorPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            // The tinted copy has the same size and config as the original, so beerSrcRect built
            // above still covers it.
            Bitmap colored = Bitmap.createBitmap(beerBitmap.getWidth(), beerBitmap.getHeight(),
                    beerBitmap.getConfig());
            Canvas canvas = new Canvas(colored);
            canvas.drawBitmap(beerBitmap, 0, 0, colorPaint);
            beerBitmap = colored;
        }

        rawTilt = new float[2];
        tiltDirection = new float[2];
        smoothedTilt = new float[2];
        surfaceLine = new float[4];
        transformedLine = new float[4];

        // Frame 0 is decoded only for its size; every frame is drawn with that width and height as
        // if all frames matched.
        Bitmap tmp = BitmapFactory.decodeResource(resources, frameResourceIds[0]);
        frameWidth = tmp.getWidth();
        frameHeight = tmp.getHeight();

        shakeToRefill = ((SharedPreferences) prefs.preferences).getBoolean("BeerSimulator.shakeToRefill", true);
    }

    public final void drawFrame(Canvas canvas) {
        // The whole texture is cleared first, so an empty glass shows nothing.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        if (phase == 1) {
            return;
        }

        canvas.save();
        try {
            // Background and bubbles are limited to the rotated liquid path; the background itself
            // is drawn unrotated, so only its outline tilts.
            canvas.clipPath(clipPath);
            canvas.drawBitmap(beerBitmap, beerSrcRect, beerDstRect, null);
            // Bubble coordinates live in the liquid's frame, so they are drawn through beerMatrix.
            canvas.concat(beerMatrix);

            synchronized (bubbleLock) {
                for (Iterator<BubbleApi30> it = bubbles.iterator(); it.hasNext(); ) {
                    BubbleApi30 bubble = it.next();
                    int top = (int) bubble.y;
                    bubbleDstRect.set(bubble.x, top, bubble.x + bubble.size, top + bubble.size);
                    canvas.drawBitmap(bubbleBitmap, bubbleSrcRect, bubbleDstRect, null);
                }
            }
        } finally {
            canvas.restore();
        }

        // Waves get a second, unclipped pass so the crest can rise above the clipped liquid edge.
        canvas.save();
        try {
            canvas.concat(beerMatrix);
            drawWaves(canvas);
        } finally {
            canvas.restore();
        }
    }

    public final void drawWaves(Canvas canvas) {
        int currentFrame;

        if (phase == 2) {
            // While filling, the frame follows fill progress: 1000 of 2000 ms gives frame 20, and
            // the end gives 41, which the clamp below cuts to 40.
            currentFrame = fillElapsed * 41 / fillDuration;
        } else {
            currentFrame = frameIndex;
            // Idle frames ping-pong: from the last fill frame they count down to 0, then up to 19,
            // where cycleLength becomes 2 so later swings run between 0 and 19 at a slower pace.
            if (cycleCounter == cycleLength) {
                if (frameForward) {
                    currentFrame = frameIndex - 1;
                    if (currentFrame < 0) {
                        frameForward = !frameForward;
                        currentFrame = 0;
                    }
                } else {
                    currentFrame = frameIndex + 1;
                    if (currentFrame > 19) {
                        frameForward = !frameForward;
                        currentFrame = 19;
                        cycleLength = 2;
                    }
                }
            }

            // Counter runs 0..cycleLength and wraps, which makes the step above fire once per
            // cycleLength + 1 calls.
            cycleCounter++;
            if (cycleCounter > cycleLength) {
                cycleCounter = 0;
            }
        }

        frameIndex = currentFrame;
        if (frameIndex < 0) frameIndex = 0;
        if (frameIndex > 40) frameIndex = 40;

        // Decodes only when the frame number changes, avoiding a bitmap decode on frames that
        // repeat.
        if (lastFrameIndex != frameIndex || lastFrameIndex == Integer.MIN_VALUE) {
            lastFrameIndex = frameIndex;
            frameBitmap = BitmapFactory.decodeResource(resources, frameResourceIds[frameIndex]);
        }

        int scaledWidth = (int) (frameWidth * imageScale);
        // Each copy is scaled to the wave height and lifted by imageOffsetY so most of the frame
        // sits above the liquid's top edge.
        bubbleMatrix.setScale(imageScale, imageScale, 0.0f, 0.0f);
        bubbleMatrix.postTranslate(0.0f, imageOffsetY);

        // Tiles the wave frame across the surface, mirroring every other copy
        boolean mirror = false;
        int offsetX = 0;
        for (int x = 0; x < diagonal * 2.0f; x += scaledWidth) {
            canvas.drawBitmap(frameBitmap, bubbleMatrix, null);

            mirror = !mirror;
            // With width w, the first copy covers 0..w; the mirrored copy has negative scale and
            // is translated to 2w, so it covers w..2w; the next plain copy covers 2w..3w, and so
            // on up to twice the half-diagonal.
            if (mirror) {
                bubbleMatrix.setScale(-imageScale, imageScale, 0.0f, 0.0f);
                offsetX += scaledWidth * 2;
            } else {
                bubbleMatrix.setScale(imageScale, imageScale, 0.0f, 0.0f);
            }
            bubbleMatrix.postTranslate(offsetX, imageOffsetY);
        }
    }

    public final boolean isBeyondGlassEdge() {
        // Maps the surface segment into view coordinates; updateAnimation reuses transformedLine
        // afterward.
        beerMatrix.mapPoints(transformedLine, surfaceLine);

        float deltaX = transformedLine[2] - transformedLine[0];
        // A segment that is vertical or reversed, meaning rotation of 90 degrees or more, counts
        // as past the edge.
        if (deltaX < 0.0001f) {
            return true;
        }

        float deltaY = transformedLine[3] - transformedLine[1];
        float leftEdge = 0.0f;
        float rightEdge = viewWidth;

        // Extends the segment to the view's left edge x = 0 and right edge x = viewWidth; a y
        // below zero there means the surface rises above the top of the view on that side.
        if ((deltaY * (leftEdge - transformedLine[0])) / deltaX + transformedLine[1] < 0.0f) {
            return true;
        }

        return (deltaY * (rightEdge - transformedLine[0])) / deltaX + transformedLine[1] < 0.0f;
    }

    /**
     * Called by MainActivity.onStart once the sounds exist. MediaPlayer.create hands back players
     * that are already prepared, so their prepared callbacks are run here.
     */
    public final void onActivityStart() {
        if (fillSound != null) new BeerSoundPreparedListenerApi30(this, 0).onPrepared(fillSound);
        if (spillSound != null) new BeerSoundPreparedListenerApi30(this, 1).onPrepared(spillSound);
        if (drinkSound != null) new BeerSoundPreparedListenerApi30(this, 2).onPrepared(drinkSound);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void updateAnimation() {
        boolean playSound = soundOn;

        // Empty glass: clears level and matrix, starts the fill sound or marks it pending if the
        // player is not enabled yet, and moves straight into filling.
        if (phase == 1) {
            fillElapsed = 0;
            beerMatrix.reset();
            beerLevel = 0.0f;

            if (playSound && fillSound != null) {
                if (fillSoundEnabled) {
                    try {
                        if (!fillSound.isPlaying()) {
                            fillSound.start();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                } else {
                    fillSoundPending = true;
                }
            }

            phase = 2;
            System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();
        // Elapsed time is clamped to 0..400 ms, so a clock jump or a long pause cannot empty or
        // fill the glass in one step.
        int deltaMs = (int) (now - lastFrameTime);
        lastFrameTime = now;
        if (deltaMs < 0) {
            deltaMs = 0;
        } else if (deltaMs > 400) {
            deltaMs = 400;
        }

        // The branch is chosen by PhaseMapper.ordinal of the phase; the first branch fills, the
        // second watches for tipping, the third drains.
        switch (PhaseMapper.ordinal(phase)) {
            case 1:
                fillElapsed += deltaMs;
                if (fillElapsed < fillDuration) {
                    // Level rises linearly: fill height 1200 px with 500 of 2000 ms elapsed gives
                    // 300 px.
                    beerLevel = beerFillHeight * fillElapsed / fillDuration;
                } else {
                    // Once the fill time is reached the fill sound is stopped and rewound so it
                    // can start from the beginning on the next fill.
                    if (fillSound != null && fillSoundEnabled) {
                        try {
                            if (fillSound.isPlaying()) {
                                fillSound.pause();
                                fillSound.seekTo(0);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    beerLevel = beerFillHeight;
                    phase = 3;
                }
                updateTilt();
                advanceBubbles(deltaMs);
                break;

            case 2:
                updateTilt();
                advanceBubbles(deltaMs);

                // Tipped past the edge: drinking sound starts and the phase moves to pouring.
                if (isBeyondGlassEdge()) {
                    if (playSound && drinkSound != null && drinkSoundEnabled) {
                        try {
                            if (!drinkSound.isPlaying()) {
                                drinkSound.start();
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    phase = 4;
                }
                break;

            case 3:
                // The drinking sound is held back while liquid spills.
                if (playSound && drinkSound != null && drinkSoundEnabled && !spilling) {
                    try {
                        if (!drinkSound.isPlaying()) {
                            drinkSound.start();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                }

                updateTilt();
                advanceBubbles(deltaMs);

                // Relies on updateTilt followed by isBeyondGlassEdge in the previous call having
                // left the mapped segment in transformedLine.
                float[] projected = transformedLine;
                float dx = projected[2] - projected[0];

                // Tilted toward negative x the left edge is tested, otherwise the right; a
                // near-vertical segment falls back to its x position against that edge.
                if (smoothedTilt[0] < 0.0f) {
                    if (Math.abs(dx) < 0.0001f) {
                        spilling = projected[0] < 0.0f;
                    } else {
                        // Equals minus dx times the segment's y extended to x = 0, giving the same
                        // sign test without a division.
                        float threshold = projected[0] * (projected[3] - projected[1]) - projected[1] * dx;
                        spilling = threshold < 0.0f;
                    }
                } else if (Math.abs(dx) < 0.0001f) {
                    spilling = projected[0] > viewWidth;
                } else {
                    // Same product, this time for the y extended to x = viewWidth.
                    float threshold = -(viewWidth - projected[0]) * (projected[3] - projected[1])
                            - projected[1] * dx;
                    spilling = threshold < 0.0f;
                }

                // The spill sound plays once per reset, since hitSoundPlayed is cleared only by
                // resetState.
                if (playSound && spilling && spillSound != null && !hitSoundPlayed) {
                    hitSoundPlayed = true;
                    spillSound.start();
                }

                // Spilling arms shake detection, and the first spill posts an ActivityTask with
                // code 12 to the UI thread; clearing shakeToRefill keeps it from posting again.
                if (spilling) {
                    shakeEnabled = true;
                    if (shakeToRefill) {
                        shakeToRefill = false;
                        Activity hostActivity = activity;
                        hostActivity.runOnUiThread(new ActivityTask(hostActivity, 12));
                    }
                }

                // drinkingSpeed is pixels per millisecond: a 50 px dimension gives 0.05, so a 20
                // ms step drains 1 px.
                beerLevel -= deltaMs * drinkingSpeed;

                if (!isBeyondGlassEdge()) {
                    phase = 3;
                }
                break;

            default:
                break;
        }
    }

    public final void resetState() {
        // A glass in phase 3 keeps its phase, bubbles and sounds; every other phase empties and
        // goes back to 1.
        if (phase != 3) {
            synchronized (bubbleLock) {
                bubbles.removeAllElements();
            }

            phase = 1;
            frameForward = true;

            if (fillSound != null && fillSoundEnabled) {
                try {
                    if (fillSound.isPlaying()) {
                        fillSound.pause();
                        fillSound.seekTo(0);
                    }
                } catch (IllegalStateException ignored) {
                }
            }

            if (drinkSound != null && drinkSoundEnabled) {
                try {
                    if (drinkSound.isPlaying()) {
                        drinkSound.pause();
                        drinkSound.seekTo(0);
                    }
                } catch (IllegalStateException ignored) {
                }
            }
        }

        frameForward = true;
        // Zero makes the next updateAnimation step clamp to 400 ms, because the difference from
        // epoch time is huge.
        lastFrameTime = 0L;
        smoothedSensor = null;

        lastFrameIndex = Integer.MIN_VALUE;
        cycleCounter = 1;

        tiltDirection[0] = 0.0f;
        tiltDirection[1] = 1.0f;
        rawTilt[0] = 0.0f;
        rawTilt[1] = 1.0f;

        // Sentinel read by updateTilt to snap instead of easing.
        smoothedTilt[0] = Float.MAX_VALUE;
        smoothedTilt[1] = Float.MAX_VALUE;
        tiltPending = false;

        if (fillSound != null && fillSoundEnabled) {
            try {
                if (fillSound.isPlaying()) {
                    fillSound.pause();
                    fillSound.seekTo(0);
                }
            } catch (IllegalStateException ignored) {
            }
        }

        if (drinkSound != null && drinkSoundEnabled) {
            try {
                if (drinkSound.isPlaying()) {
                    drinkSound.pause();
                    drinkSound.seekTo(0);
                }
            } catch (IllegalStateException ignored) {
            }
        }

        // Shake detection stays off until the next spill.
        shakeEnabled = false;
        hitSoundPlayed = false;
    }

    public final void advanceBubbles(int deltaMs) {
        bubbleTimer += deltaMs;

        synchronized (bubbleLock) {
            // Spawns one bubble per full interval of accumulated time: interval 100, timer 30 and
            // a 250 ms step give two bubbles and leave 80.
            while (bubbleTimer >= bubbleInterval) {
                bubbleTimer -= bubbleInterval;
                bubbles.add(new BubbleApi30(this));
            }

            Iterator<BubbleApi30> it = bubbles.iterator();
            while (it.hasNext()) {
                BubbleApi30 bubble = it.next();
                // Bubble state 1 grows in place, state 2 rises
                switch (PhaseMapper.ordinal(bubble.state)) {
                    case 0:
                        bubble.age += deltaMs;
                        if (bubble.age >= bubbleDuration) {
                            // Time past the growth period is spent rising, so a bubble finishing
                            // mid-step does not lose that movement.
                            bubble.y -= bubble.speed * (bubble.age - bubbleDuration);
                            bubble.size = bubble.maxSize;
                            bubble.state = 2;
                        } else {
                            // Grows linearly: age 150 of 300 ms gives half of maxSize.
                            bubble.size = bubble.age * bubble.maxSize / bubbleDuration;
                        }
                        break;
                    case 1:
                        bubble.y -= bubble.speed * deltaMs;
                        // Removed once fully above y = 0 in the liquid frame.
                        if (bubble.y <= -bubble.size) {
                            it.remove();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void updateTilt() {
        // New sensor data is normalized into a unit direction; a near-zero vector returns early,
        // leaving the matrix and clip as they were.
        if (tiltPending) {
            tiltPending = false;

            float mag = 0.0f;
            for (int i = 0; i < rawTilt.length; i++) {
                mag += rawTilt[i] * rawTilt[i];
            }
            mag = (float) Math.sqrt(mag);

            if (mag > 0.0001f) {
                for (int i = 0; i < rawTilt.length; i++) {
                    tiltDirection[i] = rawTilt[i] / mag;
                }
            } else {
                return;
            }
        }

        // First call after a reset snaps to the target.
        if (smoothedTilt[0] == Float.MAX_VALUE) {
            smoothedTilt[0] = tiltDirection[0];
            smoothedTilt[1] = tiltDirection[1];
        }

        if (smoothedTilt[0] != tiltDirection[0]) {
            if (smoothedTilt[0] > tiltDirection[0]) {
                // Each component moves 10 percent of the remaining gap, at least 0.0005, without
                // overshooting: 0.5 toward 0 steps to 0.45.
                float delta = (float) Math.max(0.0005f, (smoothedTilt[0] - tiltDirection[0]) * 0.1f);
                smoothedTilt[0] -= delta;
                if (smoothedTilt[0] < tiltDirection[0]) {
                    smoothedTilt[0] = tiltDirection[0];
                }
            } else {
                float delta = (float) Math.max(0.0005f, (tiltDirection[0] - smoothedTilt[0]) * 0.1f);
                smoothedTilt[0] += delta;
                if (smoothedTilt[0] > tiltDirection[0]) {
                    smoothedTilt[0] = tiltDirection[0];
                }
            }
        }

        if (smoothedTilt[1] != tiltDirection[1]) {
            if (smoothedTilt[1] > tiltDirection[1]) {
                float delta = (float) Math.max(0.0005f, (smoothedTilt[1] - tiltDirection[1]) * 0.1f);
                smoothedTilt[1] -= delta;
                if (smoothedTilt[1] < tiltDirection[1]) {
                    smoothedTilt[1] = tiltDirection[1];
                }
            } else {
                float delta = (float) Math.max(0.0005f, (tiltDirection[1] - smoothedTilt[1]) * 0.1f);
                smoothedTilt[1] += delta;
                if (smoothedTilt[1] > tiltDirection[1]) {
                    smoothedTilt[1] = tiltDirection[1];
                }
            }
        }

        // atan2(x, y) is 0 for the upright vector (0, 1), so no tilt means no rotation.
        float angle = (float) Math.atan2(smoothedTilt[0], smoothedTilt[1]);
        beerMatrix.reset();
        // Rotates about the view center; the preTranslate below applies before the rotation, so
        // the offset is in the liquid's own frame.
        beerMatrix.setRotate(-(float) Math.toDegrees(angle), centerX, centerY);

        float bob = Math.abs(tiltScale * smoothedTilt[1]);
        // Lowering beerLevel moves the surface down; the bob term adds an offset that grows with
        // the vertical tilt component.
        beerMatrix.preTranslate(beerX, beerY - beerLevel + bob);

        clipPath.reset();
        // The clip is rebuilt from the transformed surface rectangle so drawFrame clips to the
        // current liquid.
        clipPath.addPath(surfacePath, beerMatrix);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int rotation = display.getRotation();
        float tmp;

        // Swaps x and y for landscape rotations so tilt is relative to the screen; event.values is
        // changed in place, and the shake test below reads the swapped values.
        switch (rotation) {
            case Surface.ROTATION_90:
                tmp = event.values[0];
                event.values[0] = -event.values[1];
                event.values[1] = tmp;
                break;

            case Surface.ROTATION_270:
                tmp = event.values[0];
                event.values[0] = event.values[1];
                event.values[1] = -tmp;
                break;
        }

        // The first event seeds the filter so it does not start from zero.
        if (smoothedSensor == null) {
            smoothedSensor = new float[2];
            System.arraycopy(event.values, 0, smoothedSensor, 0, 2);
        }

        for (int i = 0; i < smoothedSensor.length; i++) {
            // Exponential smoothing: 80 percent old and 20 percent new.
            smoothedSensor[i] = (smoothedSensor[i] * 0.8f) + (event.values[i] * 0.19999999f);
        }

        // An empty glass ignores tilt until filling begins.
        if (phase != 1) {
            rawTilt[0] = -smoothedSensor[0];
            rawTilt[1] = smoothedSensor[1];
            tiltPending = true;
        }

        if (!shakeEnabled) {
            return;
        }

        long now = System.currentTimeMillis();
        // After a shake further shakes are ignored for 1500 ms.
        if (lastShakeTime > Long.MIN_VALUE && (now - lastShakeTime) < 1500L) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // All-zero last values mean no baseline yet, so this reading becomes the baseline.
        if (lastX == 0.0f && lastY == 0.0f && lastZ == 0.0f) {
            lastX = x;
            lastY = y;
            lastZ = z;
            return;
        }

        // Distance between successive raw readings: (0, 9.8, 0) then (6, 3, 5) gives about 10.4,
        // above the threshold of 9.
        double deltaAccel = Math.sqrt(
                Math.pow(x - lastX, 2.0) + Math.pow(y - lastY, 2.0) + Math.pow(z - lastZ, 2.0));

        if (deltaAccel > shakeThreshold) {
            lastX = 0.0f;
            lastY = 0.0f;
            lastZ = 0.0f;

            lastShakeTime = System.currentTimeMillis();
            resetState();
            phase = 1;
            // Saving false keeps shakeToRefill off when the preference is read again.
            prefs.putBoolean("BeerSimulator.shakeToRefill", false);
            return;
        }

        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Geometry is computed before resetState so updateTilt has valid centers and sizes.
        onSurfaceTextureSizeChanged(texture, width, height);

        resetState();
        if (renderThread == null) {
            // Below API 23 an AnimationThread is started here; otherwise an ActivityTask with code
            // 11 is posted 50 ms later on this thread's Handler.
            if (Build.VERSION.SDK_INT < 23) {
                renderThread = new AnimationThread(1, this);
                renderThread.running = true;
                renderThread.start();
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new ActivityTask(this, 11), 50L);
            }
        }

        surfaceReady = true;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (renderThread != null) {
            // Stops the loop flag, interrupts, then waits at most 200 ms for the thread to end.
            renderThread.running = false;
            try {
                renderThread.interrupt();
            } catch (Exception ignored) {
            }

            try {
                renderThread.join(200L);
            } catch (InterruptedException ignored) {
            }

            renderThread = null;
        }

        // Clearing the saved size forces full geometry recomputation on the next available
        // callback.
        lastSurfaceWidth = Integer.MIN_VALUE;
        lastSurfaceHeight = Integer.MIN_VALUE;
        surfaceReady = false;

        // True tells TextureView that the SurfaceTexture may be released.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // Zero or negative sizes are ignored and leave the previous geometry in place.
        if (width <= 0 || height <= 0) {
            return;
        }

        // An unchanged size ends the call, so the geometry below is recomputed when either
        // dimension differs from the last accepted size.
        if (width == lastSurfaceWidth && height == lastSurfaceHeight) {
            return;
        }

        lastSurfaceHeight = height;
        lastSurfaceWidth = width;

        viewWidth = width;
        centerX = width >> 1;
        centerY = height >> 1;

        beerDstRect.right = width;
        // Background scaled to full width keeping aspect: 500x1000 at width 1080 gives bottom
        // 2160, and it is stretched to the view height if shorter.
        beerDstRect.bottom = beerBitmap.getHeight() * width / beerBitmap.getWidth();
        if (beerDstRect.bottom < height) {
            beerDstRect.bottom = height;
        }

        beerFillHeight = resources.getInteger(R.integer.beer_initial_height_percentage) * height / 100;
        // Half the view diagonal, the distance from center to corner: centers 540 and 1000 give
        // about 1136.5.
        diagonal = (float) Math.sqrt(centerX * centerX + centerY * centerY);
        // Places the liquid rectangle's origin so that, rotated about the center, it still spans
        // the view.
        beerX = -diagonal + centerX;
        beerY = height;

        surfacePath.reset();
        // Rectangle wider and taller than the view (x from -W/2 to 3W, height 1.5H) so the rotated
        // liquid leaves no gap.
        surfacePath.addRect(-viewWidth / 2.0f, 0.0f, viewWidth * 3, (height / 2.0f) + height, Path.Direction.CW);

        surfaceOffset = (int) (diagonal - centerY);
        viewHeight = height;

        // Only the x values are set; the y values keep their initial 0, so the segment lies on the
        // surface rectangle's top edge.
        surfaceLine[0] = diagonal - (viewWidth >> 1);
        surfaceLine[2] = surfaceLine[0] + viewWidth;

        tiltScale = beerFillHeight - centerY
                - (resources.getInteger(R.integer.beer_initial_height_percentage) * viewWidth / 100.0f)
                + centerX;

        // Waves take 22 percent of the height: height 2000 gives 440 px, with offset -330, placing
        // three quarters of the frame above the surface.
        float waveHeight = height * 0.22f;
        float scale = waveHeight / frameHeight;
        imageScale = scale;
        imageOffsetY = -(waveHeight * 0.75f);

        // Recomputes matrix and clip at once so a draw after a resize uses the new geometry.
        updateTilt();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
