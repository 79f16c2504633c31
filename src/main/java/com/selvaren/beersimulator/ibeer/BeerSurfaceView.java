/*
 * Simulates a glass of beer on a SurfaceView: the glass fills on a timer, the beer surface tilts
 * with the accelerometer, bubbles rise, animated foam rides the surface, and tilting the surface
 * past the top of the view lowers the level. onSensorChanged turns filtered accelerometer readings
 * into targetTilt and sets tiltChanged. update advances the state machine (initial, autofill,
 * sensor tracking, drinking) and, through updateSurfaceTilt, rebuilds tiltMatrix and clipPath.
 * drawBeer renders the background, bubbles and foam from those same fields. surfaceChanged must
 * run before the geometry fields (centers, radius, pivots, clip points, foam scale) hold usable
 * values. reset returns tilt, filters and sounds to their starting values, and updateBubbles,
 * drawBeer and reset each touch the bubbles list only inside bubbleLock.
 */
package com.selvaren.beersimulator.ibeer;

import tasks.ActivityTask;

import app.listeners.AnimationThread;
import app.listeners.BeerSoundPreparedListener;
import app.listeners.Bubble;
import app.listeners.ColorMatrixHelper;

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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import storage.AppContext;

import states.PhaseMapper;

/**
 * Beer Simulation surface view
 */
public class BeerSurfaceView extends SurfaceView implements SensorEventListener, SurfaceHolder.Callback {

	/** holds a reference to the surface holder */
	public SurfaceHolder surfaceHolder;

	/** reference of the display */
	public final Display display;

	public final Context context;
	public final Resources resources;
	public final AppContext appContext;

	public final boolean soundOn;

	/**
	 * Set true in surfaceCreated and false in surfaceDestroyed.
	 */
	public boolean surfaceReady = false;
	/**
	 * MIN_VALUE can never equal a real width or height, so the first valid surfaceChanged always
	 * runs its geometry setup.
	 */
	public int surfaceWidth = Integer.MIN_VALUE;
	public int surfaceHeight = Integer.MIN_VALUE;

	public int viewWidth;
	public int viewHeight;
	public int pivotOffsetX;

	public MainActivity mainActivity;

	/**
	 * Main animation thread
	 */
	public AnimationThread animationThread;

	/**
	 * This state defines that the animation is where it first appear
	 */
	private static final int STATE_INITIAL = 1;
	/**
	 * This state define that the animation of filling the glass with beer
	 * begins ;-)
	 */
	private static final int STATE_AUTOFILL = 2;

	/**
	 * This state define that sensors begin tracking for the beer glass tilting
	 */
	private static final int STATE_SENSORS_TRACK = 3;
	/**
	 * calculate the tilt and define the column simulating the beer
	 */
	private static final int STATE_DRINKING = 4;

	/** index of the current animation state */
	public int state;

	/** define if the frame animation motion direction is on reverse */
	public boolean frameReversing = true;

	/**
	 * MIN_VALUE forces drawFoam to decode a frame bitmap on its first call after construction or
	 * reset.
	 */
	public int lastFrameIndex = Integer.MIN_VALUE;
	/** foam frame index */
	public int frameIndex;
	/**
	 * Recomputed each drinking step from the mapped surface line; the first true value triggers
	 * the spill sound and sets spilled.
	 */
	public boolean glassTilted;
	/**
	 * Once true, onSensorChanged starts checking for shakes; only reset clears it.
	 */
	public boolean spilled;

	/** foam frames duration control */
	public int frameCycleLength = 1;

	/**
	 * Read from preferences; cleared after the first spill so the UI task is posted at most once
	 * per view.
	 */
	public boolean shakeToRefill;

	/** the spill sound has already been played */
	public boolean splashSoundPlayed;

	/** frame counter */
	public int frameCounter = 1;

	/** duration of the fill glass animation */
	public int fillDuration;
	/**
	 * current glass fill elapsed time , used to calculate the corresponding
	 * frame index based on the fixed fill duration and number of frames
	 */
	public int fillElapsed;
	/** drinking speed */
	public final float drinkSpeed;

	/* ------- the next 2 vars used for bubble generation */
	/**
	 * interval used to generate a bubble each time the accumulator reaches
	 * it
	 */
	public final int bubbleInterval;
	/** bubbles generator time accumulator : generation and growth speed */
	public int bubbleTimeAccumulator;

	/** View center x */
	public float centerX;
	/** view center y */
	public float centerY;

	/** surface fill level */
	public float fillLevel;
	/** surface fill size - height */
	public int fillHeight;

	/** the frame scale */
	public float frameScale;
	/** the frame top offset int pixels */
	public float frameOffsetY;

	/** the tilt axis components x and y - normalized x and y */
	public final float[] tilt;
	/** the tilt axis target values */
	public final float[] targetTilt;
	/** desired smooth tilt values */
	public final float[] smoothedTilt;
	/**
	 * Surface-line endpoints in base-path coordinates: x values at indices 0 and 2, set in
	 * surfaceChanged, with y values at indices 1 and 3 left at 0.
	 */
	public final float[] clipPoints;
	/**
	 * Output of mapping clipPoints through tiltMatrix, read by isTiltedOutOfGlass and by the
	 * drinking step of update.
	 */
	public final float[] mappedPoints;
	/** tilt changes flag */
	public boolean tiltChanged;

	/** clipping path - visible part of the surface */
	public final Path clipPath;
	/**
	 * Untransformed beer rectangle built in surfaceChanged; clipPath is this path after tiltMatrix
	 * is applied.
	 */
	public final Path basePath;
	/* transformation matrices */
	public final Matrix frameMatrix;
	/**
	 * Rotation about the view center applied after translating the base path to its pivot and fill
	 * level; shared by the clip path, bubbles and foam.
	 */
	public final Matrix tiltMatrix;

	/**
	 * The source covers the whole bubble bitmap, and the destination is refilled for each bubble
	 * while drawing.
	 */
	public final Rect bubbleSrcRect;
	public final Rect bubbleDstRect;
	public final Bitmap bubbleBitmap;

	/**
	 * background of the beer, tinted with the chosen hue for the custom
	 * color theme
	 */
	public Bitmap backgroundBitmap;
	/**
	 * The source covers the whole background bitmap; the destination is sized in surfaceChanged.
	 */
	public final Rect backgroundSrcRect;
	public final Rect backgroundDstRect;

	/**
	 * This vector will hold all the random generated bubble objects
	 */
	public final Vector<Bubble> bubbles;
	/** bubble random size caculation - base size and random range */
	public final int bubbleSizeBase;
	/**
	 * Range and base values are combined with the two Random sources when bubbles are created.
	 */
	public final int bubbleSizeRange;
	/** bubble random speed calculation - base size + or - increment */
	public final int bubbleSpeedBase;
	public final int bubbleSpeedRange;
	/** random size generator source */
	public final Random sizeRandom;
	/** random speed generator source */
	public final Random speedRandom;
	/** bubbles start to appear duration - bubbles grow during this time */
	public final int bubbleAppearDuration;

	public MediaPlayer fillSound;
	public MediaPlayer drinkSound;
	public MediaPlayer spillSound;
	public boolean fillSoundEnabled = false;
	public boolean drinkSoundEnabled = false;
	public boolean burpPlayerPrepared = false;
	public boolean sensorRegistered = false;

	/**
	 * Zeroed by reset, so the first update afterwards measures from time 0 and its delta is
	 * clamped to 400 ms.
	 */
	public long lastFrameTime;
	/**
	 * Null until the first sensor event after construction or reset, which seeds the low-pass
	 * filter with that raw reading.
	 */
	public float[] smoothedSensorValues;

	/**
	 * An all-zero triple means no previous sample, so the first reading after a shake or startup
	 * is stored but not compared.
	 */
	public float lastShakeX;
	public float lastShakeY;
	public float lastShakeZ;
	/**
	 * Shake detection fires when the change between two raw samples exceeds this magnitude.
	 */
	public final int shakeThreshold = 9;
	/**
	 * Set when the fill should start but its player is not yet enabled.
	 */
	public boolean fillSoundPending;
	/**
	 * Holds the time of the last detected shake; MIN_VALUE means no shake yet, so no cooldown
	 * applies.
	 */
	public long shakeCooldownEnd = Long.MIN_VALUE;
	public long lastDrawTime = Long.MIN_VALUE;

	/**
	 * Static and refilled by each constructor with the identifiers of drawables f0 to f40, one per
	 * foam frame.
	 */
	public static final int[] FRAME_DRAWABLE_IDS = new int[41];

	public final int frameWidth;
	public final int frameHeight;
	public Bitmap frameBitmap;
	/**
	 * Half the view diagonal, set in surfaceChanged; the foam is tiled across twice this width so
	 * it covers the view at any rotation.
	 */
	public float beerRadius;
	public float pivotY;
	public float pivotX;
	/**
	 * Derived in surfaceChanged; scaled by the vertical tilt component to shift the surface in
	 * updateSurfaceTilt.
	 */
	public float tiltOffsetScale;

	/**
	 * Loads the resources and settings used by the simulation.
	 * 
	 * @param context
	 *            the parent view activity component
	 * @param attrs
	 *            layout attributes
	 */
	public BeerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// Registers this view as its own holder callback, so the surface lifecycle methods below
		// are invoked on it.
		this.setSurfaceHolder(this.getHolder());
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.context = context;
		resources = context.getResources();
		appContext = AppContext.getInstance(context);
		SharedPreferences preferences = (SharedPreferences) appContext.preferences;
		// Read once here; soundOn is final, so a settings change takes effect only when a new view
		// is constructed.
		soundOn = preferences.getBoolean("BeerSimulator.settingsSoundOn", true);
		int themeId = preferences.getInt("BeerSimulator.themeSelected", 0);
		String packageName = context.getPackageName();
		state = STATE_INITIAL;
		sizeRandom = new Random();
		speedRandom = new Random();
		bubbles = new Vector<>();
		for (int i = 0; i < 41; i++) {
			// getIdentifier returns 0 for a missing name, so every drawable f0 to f40 must exist
			// for decoding in drawFoam to succeed.
			FRAME_DRAWABLE_IDS[i] = resources.getIdentifier("f" + i, "drawable", packageName);
		}

		this.setSoundEffectsEnabled(false);

		bubbleSizeBase = resources.getInteger(R.integer.bubbles_size_base);
		bubbleSizeRange = resources.getInteger(R.integer.bubbles_size_range);

		// update the bubble generation speed delta value and speed base and
		// range
		int bubblesGeneratorSpeedValue = preferences.getInt("BeerSimulator.beerBubbleGeneratorSpeed", 50);
		// The speed preference scales the dimension by a factor from 0.5 to 1.5 when the
		// preference is within 0 to 100; the default of 50 gives exactly 1.0, and 100 gives 1.5.
		bubbleSpeedBase = (int) (resources.getDimensionPixelSize(R.dimen.bubbles_speed_base)
				* (0.5f + bubblesGeneratorSpeedValue / 100.0f));
		bubbleSpeedRange = (int) (resources.getDimensionPixelSize(R.dimen.bubbles_speed_range)
				* (0.5f + bubblesGeneratorSpeedValue / 100.0f));
		// update the bubble generation interval
		bubbleInterval = preferences.getInt("BeerSimulator.beerBubbleGeneratorInterval",
				resources.getInteger(R.integer.bubbles_generator_interval_default));
		bubbleAppearDuration = resources.getInteger(R.integer.bubbles_appearing_duration);
		fillDuration = resources.getInteger(R.integer.beer_fillglass_duration);
		// A pixel dimension divided by 1000 becomes pixels per millisecond, because update
		// multiplies it by a millisecond delta; 60 px gives 0.06.
		drinkSpeed = resources.getDimensionPixelSize(R.dimen.drinking_speed) / 1000.0f;
		frameMatrix = new Matrix();
		tiltMatrix = new Matrix();

		bubbleBitmap = BitmapFactory.decodeResource(resources, R.drawable.bubble);
		bubbleSrcRect = new Rect(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
		bubbleDstRect = new Rect();

		// load the bitmap of the background resource file
		backgroundBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(
				com.bytedance.sdk.openadsdk.api.init.b.m(themeId, "beer_bg"), "drawable", context.getPackageName()));
		backgroundSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
		backgroundDstRect = new Rect();
		clipPath = new Path();
		basePath = new Path();
		// Theme 6 replaces the background with a copy drawn through a hue, saturation and contrast
		// color filter.
		if (themeId == 6) {
			int colorValue = preferences.getInt("BeerSimulator.color", 0);
			// The color preference is clamped to 0 to 100 and mapped onto 0 to 360 degrees; for
			// example, 25 becomes 90.
			int hueDegrees = (int) ((Math.max(0, Math.min(colorValue, 100)) * 360.0f) / 100.0f);
			Paint filterPaint = new Paint();
			ColorMatrix filterMatrix = new ColorMatrix();
			ColorMatrixHelper.adjustHue(filterMatrix, hueDegrees);
			ColorMatrixHelper.adjustSaturation(filterMatrix);
			ColorMatrixHelper.adjustContrast(filterMatrix);
			filterPaint.setColorFilter(new ColorMatrixColorFilter(filterMatrix));
			// The tinted copy keeps the source size and config, so backgroundSrcRect, computed
			// above, still matches it.
			Bitmap tintedBackground = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
					backgroundBitmap.getConfig());
			new Canvas(tintedBackground).drawBitmap(backgroundBitmap, 0.0f, 0.0f, filterPaint);
			backgroundBitmap = tintedBackground;
		}
		this.targetTilt = new float[2];
		this.tilt = new float[2];
		this.smoothedTilt = new float[2];
		this.clipPoints = new float[4];
		this.mappedPoints = new float[4];

		// get the size of the foam
		Bitmap bmp = BitmapFactory.decodeResource(resources, FRAME_DRAWABLE_IDS[0]);
		frameWidth = bmp.getWidth();
		frameHeight = bmp.getHeight();
		shakeToRefill = preferences.getBoolean("BeerSimulator.shakeToRefill", true);
	}

	public final void drawBeer(Canvas canvas) {
		// Clears to transparent each frame; in STATE_INITIAL nothing else is drawn.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (state == STATE_INITIAL) {
			return;
		}
		canvas.save();
		try {
			// clipPath is already in screen coordinates, so the untransformed background shows
			// only inside the tilted beer area.
			canvas.clipPath(clipPath);
			canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, backgroundDstRect, null);
			// Bubbles are drawn in tilted coordinates so they stay aligned with the beer surface.
			canvas.concat(tiltMatrix);
			// The lock prevents updateBubbles or reset from changing the Vector during iteration,
			// which would make the fail-fast iterator throw.
			synchronized (bubbleLock) {
				for (Iterator<Bubble> iter = bubbles.iterator(); iter.hasNext();) {
					Bubble bubble = iter.next();
					int top = (int) bubble.y;
					bubbleDstRect.set(bubble.x, top, bubble.x + bubble.size, top + bubble.size);
					canvas.drawBitmap(bubbleBitmap, bubbleSrcRect, bubbleDstRect, null);
				}
			}
		} finally {
			canvas.restore();
		}
		// The foam is drawn in a separate save without the clip, so it can extend above the beer
		// surface line.
		canvas.save();
		try {
			canvas.concat(tiltMatrix);
			drawFoam(canvas);
		} finally {
			canvas.restore();
		}
	}

	public final void drawFoam(Canvas canvas) {
		// Outside autofill the foam ping-pongs. A step happens only when frameCounter equals
		// frameCycleLength, and the counter wraps to 0 after exceeding it, so with length 1 the
		// frame steps every second call. After the first climb to 19 the length becomes 2, and a
		// step happens every third call.
		if (state != STATE_AUTOFILL) {
			if (frameCounter == frameCycleLength) {
				// After a fill ends at frame 40, the index runs down to 0, up to 19, and then
				// oscillates between 0 and 19.
				if (frameReversing) {
					frameIndex--;
					if (frameIndex < 0) {
						frameReversing = !frameReversing;
						frameIndex = 0;
					}
				} else {
					frameIndex++;
					if (frameIndex > 19) {
						frameReversing = !frameReversing;
						frameIndex = 19;
						frameCycleLength = 2;
					}
				}
			}
			frameCounter++;
			if (frameCounter > frameCycleLength) {
				frameCounter = 0;
			}
		} else {
			// During autofill the frame follows fill progress; with fillDuration 2000 and
			// fillElapsed 1000, the frame is 1000 * 41 / 2000 = 20, and a finished fill yields 41,
			// which the clamp below lowers to 40.
			frameIndex = fillElapsed * 41 / fillDuration;
		}

		if (frameIndex < 0)
			frameIndex = 0;
		if (frameIndex > 40)
			frameIndex = 40;

		// Decodes only when the index changes, avoiding a bitmap decode on every frame.
		if (lastFrameIndex != frameIndex || lastFrameIndex == Integer.MIN_VALUE) {
			lastFrameIndex = frameIndex;
			frameBitmap = BitmapFactory.decodeResource(resources, FRAME_DRAWABLE_IDS[frameIndex]);
		}
		boolean mirrored = false;
		int offsetX = 0;
		// Width of one scaled foam tile in pixels.
		int tileWidth = (int) (((float) frameWidth) * frameScale);
		Matrix matrix = frameMatrix;
		float scale = frameScale;
		matrix.setScale(scale, scale, 0.0f, 0.0f);
		// The y offset lifts each tile so three quarters of its height sits above the surface line
		// at y = 0 in tilted coordinates.
		frameMatrix.postTranslate(0.0f, frameOffsetY);
		// tile the foam across the width, mirroring every other tile
		for (int drawnWidth = offsetX; ((float) drawnWidth) < beerRadius * 2.0f; drawnWidth += tileWidth) {
			// Tiles alternate between normal and mirrored so neighbouring edges match. Tile 0 is
			// normal at [0, w]. Tile 1 uses scale -s translated by 2w, landing at [w, 2w]. Tile 2
			// is normal at 2w, and tile 3 is mirrored at 4w, landing at [3w, 4w].
			canvas.drawBitmap(frameBitmap, frameMatrix, null);
			boolean nextMirrored = !mirrored;
			// offsetX advances by two tile widths only before a mirrored tile, because a mirrored
			// tile extends leftward from its translation.
			offsetX = !mirrored ? offsetX + (tileWidth * 2) : offsetX;
			if (!nextMirrored) {
				float scale2 = frameScale;
				frameMatrix.setScale(scale2, scale2, 0.0f, 0.0f);
			} else {
				float scale3 = frameScale;
				frameMatrix.setScale(-scale3, scale3, 0.0f, 0.0f);
			}
			frameMatrix.postTranslate((float) offsetX, frameOffsetY);
			mirrored = nextMirrored;
		}
	}

	public final boolean isTiltedOutOfGlass() {
		// Maps the two surface-line endpoints through the current tilt; surfaceChanged places them
		// at x = 0 and x = viewWidth before rotation.
		tiltMatrix.mapPoints(this.mappedPoints, this.clipPoints);
		float dx = this.mappedPoints[2] - this.mappedPoints[0];
		// A near-zero or negative dx means the line is vertical or reversed, and this counts as
		// out of the glass.
		if (dx < 1.0E-4f) {
			return true;
		}
		// Interpolates the line's height at x = 0 and x = viewWidth; if either is above the top (y
		// < 0), the result is true. For example, points (-10, -5) and (110, 25) give a slope of
		// 0.25 and a height of -2.5 at x = 0, so the result is true.
		return (this.mappedPoints[1]
				+ (((this.mappedPoints[3] - this.mappedPoints[1]) * (0.0f - this.mappedPoints[0])) / dx) < 0.0f)
				|| (this.mappedPoints[1] + (((this.mappedPoints[3] - this.mappedPoints[1])
						* ((float) this.viewWidth - this.mappedPoints[0])) / dx) < 0.0f);
	}

	public final void update() {
		MediaPlayer followingAction;
		// The initial state lasts one call: fill progress and tilt are zeroed and the state moves
		// straight to autofill.
		boolean isInitial = this.state == STATE_INITIAL;
		if (isInitial) {
			this.fillElapsed = 0;
			this.tiltMatrix.reset();
			this.fillLevel = 0.0f;
			// If the fill player is not yet enabled, the request is recorded in fillSoundPending
			// instead.
			if (this.soundOn && (followingAction = this.fillSound) != null) {
				if (this.fillSoundEnabled) {
					try {
						if (!followingAction.isPlaying()) {
							this.fillSound.start();
						}
					} catch (IllegalStateException unused) {
					}
				} else {
					this.fillSoundPending = true;
				}
			}
			this.state = STATE_AUTOFILL;
			System.currentTimeMillis();
		}
		long currentTime = System.currentTimeMillis();
		// Delta is clamped to 0 to 400 ms, so clock jumps and the first call after reset
		// (lastFrameTime 0) advance at most 400 ms.
		int delta = (int) (currentTime - this.lastFrameTime);
		this.lastFrameTime = currentTime;
		if (delta < 0) {
			delta = 0;
		} else if (delta > 400) {
			delta = 400;
		}
		// The state is passed through PhaseMapper.ordinal; the case 1 body finishes the timed
		// fill, case 2 tracks the tilt, and case 3 drinks.
		switch (PhaseMapper.ordinal(this.state)) {
			case 0:
				break;
			case 1:
				this.fillElapsed += delta;
				if (this.fillElapsed < this.fillDuration) {
					// Integer division happens before the float cast; for example, elapsed 500
					// with fillHeight 800 and fillDuration 2000 gives 200.
					this.fillLevel = (float) (this.fillElapsed * this.fillHeight / this.fillDuration);
				} else {
					if (this.fillSound != null && this.fillSoundEnabled) {
						try {
							if (this.fillSound.isPlaying()) {
								this.fillSound.pause();
								this.fillSound.seekTo(0);
							}
						} catch (IllegalStateException unused2) {
						}
					}
					// Pins the level to the full height so the last partial step cannot leave it
					// short.
					this.fillLevel = (float) this.fillHeight;
					this.state = STATE_SENSORS_TRACK;
				}
				updateSurfaceTilt();
				updateBubbles(delta);
				break;
			case 2:
				updateSurfaceTilt();
				updateBubbles(delta);
				// Drinking begins once the tilted surface line rises above the top of the view at
				// either edge.
				boolean isBeerSpilled = isTiltedOutOfGlass();
				if (isBeerSpilled) {
					if (this.soundOn && this.drinkSound != null && this.drinkSoundEnabled) {
						try {
							if (!this.drinkSound.isPlaying()) {
								this.drinkSound.start();
							}
						} catch (IllegalStateException unused3) {
						}
					}
					this.state = STATE_DRINKING;
				}
				break;
			case 3:
				// The drink sound restarts on each call while no spill has been detected.
				if (this.soundOn && this.drinkSound != null && this.drinkSoundEnabled && !this.glassTilted) {
					try {
						if (!this.drinkSound.isPlaying()) {
							this.drinkSound.start();
						}
					} catch (IllegalStateException unused4) {
					}
				}
				updateSurfaceTilt();
				updateBubbles(delta);
				// Each branch tests the surface line against the view edge toward which the tilt
				// leans (negative x tilt tests the left edge). In a near-vertical line only the x
				// position is checked. Otherwise the test is the line's height at that edge times
				// dx being positive, computed without division.
				float spillDx = this.mappedPoints[2] - this.mappedPoints[0];
				if (this.smoothedTilt[0] < 0.0f) {
					if (Math.abs(spillDx) < 1.0E-4f) {
						this.glassTilted = this.mappedPoints[0] < 0.0f;
					} else {
						this.glassTilted = ((this.mappedPoints[3] - this.mappedPoints[1]) * this.mappedPoints[0])
								- (this.mappedPoints[1] * spillDx) < 0.0f;
					}
				} else {
					if (Math.abs(spillDx) < 1.0E-4f) {
						this.glassTilted = this.mappedPoints[0] > ((float) this.viewWidth);
					} else {
						this.glassTilted = ((this.mappedPoints[3] - this.mappedPoints[1])
								* (-(((float) this.viewWidth) - this.mappedPoints[0])))
								- (this.mappedPoints[1] * spillDx) < 0.0f;
					}
				}
				// splashSoundPlayed limits the spill sound to once per reset.
				if (this.soundOn && this.glassTilted && this.spillSound != null && !this.splashSoundPlayed) {
					this.splashSoundPlayed = true;
					this.spillSound.start();
				}
				if (this.glassTilted) {
					this.spilled = true;
					if (this.shakeToRefill) {
						this.shakeToRefill = false;
						MainActivity mainActivity = this.mainActivity;
						// The posted task runs on the UI thread because it is handed to
						// runOnUiThread.
						mainActivity.runOnUiThread(new ActivityTask(mainActivity, 12));
					}
				}
				// The level drops by delta * drinkSpeed each call; with 0.06 px/ms and a 400 ms
				// delta, it falls 24 px.
				this.fillLevel -= ((float) delta) * this.drinkSpeed;
				// Returns to tracking as soon as the surface line is back below the top.
				if (!isTiltedOutOfGlass()) {
					this.state = STATE_SENSORS_TRACK;
					break;
				}
				break;
			default:
				break;
		}
	}

	public final void reset() {
		// In STATE_SENSORS_TRACK the bubbles and state are kept; only tilt, filters, timers and
		// sounds are reset.
		if (this.state != STATE_SENSORS_TRACK) {
			synchronized (this.bubbleLock) {
				this.bubbles.removeAllElements();
			}
			this.state = STATE_INITIAL;
			this.frameReversing = true;
			if (this.fillSound != null && this.fillSoundEnabled) {
				try {
					if (this.fillSound.isPlaying()) {
						this.fillSound.pause();
						this.fillSound.seekTo(0);
					}
				} catch (IllegalStateException unused) {
				}
			}
			if (this.drinkSound != null && this.drinkSoundEnabled) {
				try {
					if (this.drinkSound.isPlaying()) {
						this.drinkSound.pause();
						this.drinkSound.seekTo(0);
					}
				} catch (IllegalStateException unused2) {
				}
			}
		}
		this.frameReversing = true;
		this.lastFrameTime = 0;
		// Clearing this makes the next sensor event reseed the low-pass filter instead of blending
		// with stale values.
		this.smoothedSensorValues = null;
		this.lastFrameIndex = Integer.MIN_VALUE;
		this.frameCounter = 1;
		// A tilt of (0, 1) gives atan2(0, 1) = 0, an upright surface.
		this.tilt[0] = 0.0f;
		this.tilt[1] = 1.0f;
		this.targetTilt[0] = 0.0f;
		this.targetTilt[1] = 1.0f;
		// MAX_VALUE is a sentinel telling updateSurfaceTilt to snap the smoothed tilt to the
		// current tilt instead of easing toward it.
		this.smoothedTilt[0] = Float.MAX_VALUE;
		this.smoothedTilt[1] = Float.MAX_VALUE;
		this.tiltChanged = false;
		if (this.fillSound != null && this.fillSoundEnabled) {
			try {
				if (this.fillSound.isPlaying()) {
					this.fillSound.pause();
					this.fillSound.seekTo(0);
				}
			} catch (IllegalStateException unused3) {
			}
		}
		if (this.drinkSound != null && this.drinkSoundEnabled) {
			try {
				if (this.drinkSound.isPlaying()) {
					this.drinkSound.pause();
					this.drinkSound.seekTo(0);
				}
			} catch (IllegalStateException unused4) {
			}
		}
		this.spilled = false;
		this.splashSoundPlayed = false;
	}

	/** Spawns new bubbles and advances the existing ones */
	public final void updateBubbles(int delta) {
		// The accumulator turns elapsed time into whole bubbles; with interval 100 and 250 ms
		// accumulated, two bubbles spawn and 50 ms carry over.
		this.bubbleTimeAccumulator += delta;
		synchronized (this.bubbleLock) {
			while (this.bubbleTimeAccumulator >= this.bubbleInterval) {
				this.bubbleTimeAccumulator -= this.bubbleInterval;
				bubbles.add(new Bubble(this));
			}
			Iterator<Bubble> it = this.bubbles.iterator();
			while (it.hasNext()) {
				Bubble bubble = it.next();
				switch (PhaseMapper.ordinal(bubble.phase)) {
					case 0:
						// Growing bubbles scale from 0 to maxSize over bubbleAppearDuration; the
						// first step past it moves the bubble up by speed times the overshoot time
						// before it switches to rising.
						bubble.elapsed += delta;
						if (bubble.elapsed < this.bubbleAppearDuration) {
							bubble.size = (bubble.elapsed * bubble.maxSize) / this.bubbleAppearDuration;
							break;
						} else {
							bubble.y -= bubble.speed * ((float) (bubble.elapsed - this.bubbleAppearDuration));
							bubble.size = bubble.maxSize;
							bubble.phase = 2;
							break;
						}
					case 1:
						// A rising bubble is removed once its top edge passes above -size, which
						// is when it is fully off the top of the view.
						bubble.y -= ((float) delta) * bubble.speed;
						if (bubble.y > ((float) (-bubble.size)))
							break;
						it.remove();
						break;
					default:
						break;
				}
			}
			return;
		}
	}

	public final Object bubbleLock = new Object();

	/**
	 * Surface tilt matrix and clip path correction
	 */
	public final void updateSurfaceTilt() {
		int i = 0;
		float rotation;
		if (this.tiltChanged) {
			this.tiltChanged = false;
			float length = 0.0f;
			// The target is normalized to unit length; a vector shorter than 1e-4 returns before
			// the matrix or clip path are touched, so the previous frame's geometry stays.
			for (int i2 = 0; i2 < this.targetTilt.length; i2++) {
				length += this.targetTilt[i2] * this.targetTilt[i2];
			}
			length = (float) Math.sqrt((double) length);
			if (length > 1.0E-4f) {
				while (i < this.targetTilt.length) {
					this.tilt[i] = this.targetTilt[i] / length;
					i++;
				}
			} else {
				return;
			}
		}
		// First call after reset: the sentinel is replaced so easing starts from the current tilt.
		if (this.smoothedTilt[0] == Float.MAX_VALUE) {
			this.smoothedTilt[0] = this.tilt[0];
			this.smoothedTilt[1] = this.tilt[1];
		}
		float delta;
		// Each component eases toward tilt by 10% of the remaining gap, never less than 0.0005,
		// and is clamped so it cannot overshoot; a gap of 0.5 moves 0.05, while a gap of 0.002
		// moves 0.0005.
		if (this.smoothedTilt[0] != this.tilt[0]) {
			if (this.smoothedTilt[0] > this.tilt[0]) {
				delta = this.smoothedTilt[0] - this.tilt[0];
				rotation = Math.max(0.0005f, 0.1f * delta);
				float[] fArr = this.smoothedTilt;
				fArr[0] = fArr[0] - rotation;
                if (this.smoothedTilt[0] < this.tilt[0]) {
                    this.smoothedTilt[0] = this.tilt[0];
                }
			} else {
				delta = this.tilt[0] - this.smoothedTilt[0];
				rotation = Math.max(0.0005f, 0.1f * delta);
				float[] fArr = this.smoothedTilt;
				fArr[0] = fArr[0] + rotation;
                if (this.smoothedTilt[0] > this.tilt[0]) {
					this.smoothedTilt[0] = this.tilt[0];
				}
			}
		}
		if (this.smoothedTilt[1] != this.tilt[1]) {
			if (this.smoothedTilt[1] > this.tilt[1]) {
				delta = this.smoothedTilt[1] - this.tilt[1];
				rotation = Math.max(0.0005f, 0.1f * delta);
				float[] fArr2 = this.smoothedTilt;
				fArr2[1] = fArr2[1] - rotation;
                if (this.smoothedTilt[1] < this.tilt[1]) {
                    this.smoothedTilt[1] = this.tilt[1];
                }
			} else {
				delta = this.tilt[1] - this.smoothedTilt[1];
				rotation = Math.max(0.0005f, 0.1f * delta);
				float[] fArr2 = this.smoothedTilt;
				fArr2[1] = fArr2[1] + rotation;
                if (this.smoothedTilt[1] > this.tilt[1]) {
                    this.smoothedTilt[1] = this.tilt[1];
                }
			}
		}
		// atan2(x, y) gives the angle from vertical; smoothed (0.5, 0.866) gives 30 degrees, so
		// the matrix rotates by -30 degrees around the view center.
		rotation = (float) Math.atan2((double) this.smoothedTilt[0], (double) this.smoothedTilt[1]);
		this.tiltMatrix.reset();
		this.tiltMatrix.setRotate(-((float) Math.toDegrees((double) rotation)), this.centerX, this.centerY);
		delta = Math.abs(this.tiltOffsetScale * this.smoothedTilt[1]);
		// preTranslate applies before the rotation: the base path is first shifted to its pivot
		// and raised by fillLevel, then rotated; a higher fillLevel lifts the surface.
		this.tiltMatrix.preTranslate(this.pivotX, this.pivotY - this.fillLevel + delta);
		this.clipPath.reset();
		// The clip path is rebuilt from the untransformed base path each time, so transforms never
		// accumulate.
		this.clipPath.addPath(this.basePath, this.tiltMatrix);
	}

	/**
	 * Called when a sensor value changed
	 * 
	 * @param event
	 *            accelerometer event used to tilt the beer and to detect
	 *            shakes
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		float swapped;
		// align the sensor axes with the screen rotation
		switch (this.display.getRotation()) {
			case 1:
				swapped = event.values[0];
				event.values[0] = -event.values[1];
				event.values[1] = swapped;
				break;
			case 3:
				swapped = event.values[0];
				event.values[0] = event.values[1];
				event.values[1] = -swapped;
				break;
			default:
				break;
		}
		if (this.smoothedSensorValues == null) {
			this.smoothedSensorValues = new float[2];
			System.arraycopy(event.values, 0, this.smoothedSensorValues, 0, 2);
		}
		// low-pass filter of the sensor values
		for (int i = 0; i < this.smoothedSensorValues.length; i++) {
			// Low-pass filter keeping 80% of the previous value; from 0 with a new reading of 9.8,
			// the result is 1.96.
			smoothedSensorValues[i] = 0.8f * smoothedSensorValues[i] + 0.19999999f * event.values[i];
		}
		// Tilt targets are ignored in STATE_INITIAL; x is negated to match the rotation sign used
		// in updateSurfaceTilt.
		if (this.state != STATE_INITIAL) {
			this.targetTilt[0] = -this.smoothedSensorValues[0];
            this.targetTilt[1] = this.smoothedSensorValues[1];
            this.tiltChanged = true;
		}
		// Shake detection starts only after a spill and is held off for 1500 ms after a previous
		// shake.
		if (this.spilled && (this.shakeCooldownEnd <= Long.MIN_VALUE
                || System.currentTimeMillis() - this.shakeCooldownEnd >= 1500)) {
			float shakeX = event.values[0];
			float shakeY = event.values[1];
			float shakeZ = event.values[2];
			if (this.lastShakeX != 0.0f || this.lastShakeY != 0.0f || this.lastShakeZ != 0.0f) {
				// Compares raw, unfiltered samples, so a sudden change shows up at full strength.
				double acceleration = Math.sqrt(Math.pow(shakeX - this.lastShakeX, 2.0)
						+ Math.pow(shakeY - this.lastShakeY, 2.0) + Math.pow(shakeZ - this.lastShakeZ, 2.0));
				if (acceleration > this.shakeThreshold) {
					this.lastShakeX = 0.0f;
					this.lastShakeY = 0.0f;
					this.lastShakeZ = 0.0f;
					this.shakeCooldownEnd = System.currentTimeMillis();
					// reset leaves the state unchanged in STATE_SENSORS_TRACK, so STATE_INITIAL is
					// forced afterwards to guarantee a refill.
					reset();
					this.state = STATE_INITIAL;
					this.appContext.putBoolean("BeerSimulator.shakeToRefill", false);
					return;
				}
			}
			// Stores this sample for comparison with the next one.
			this.lastShakeX = shakeX;
			this.lastShakeY = shakeY;
			this.lastShakeZ = shakeZ;
		}
	}

	/**
	 * Stores the surface holder and registers this view for its callbacks
	 * 
	 * @param holder
	 *            reference to the surface holder
	 */
	public void setSurfaceHolder(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		this.surfaceHolder.addCallback(this);
	}

	/**
	 * Method called when SurfaceViewChanges
	 * 
	 * @param holder
	 *            changed surface holder
	 * @param format
	 *            pixel format
	 * @param width
	 *            viewport width
	 * @param height
	 *            viewport height
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The surface is recomputed when either dimension differs from the stored ones.
		if (width > 0 && height > 0 && (width != this.surfaceWidth || height != this.surfaceHeight)) {
			this.surfaceHeight = height;
			this.surfaceWidth = width;
			this.viewWidth = width;
			this.centerX = (float) (width >> 1);
			this.centerY = (float) (height >> 1);
			this.backgroundDstRect.right = width;
			// Scales the background to the view width while keeping its aspect ratio, then
			// stretches it to at least the view height; a 720x1280 bitmap on a 1080-wide view gets
			// a bottom of 1920.
			this.backgroundDstRect.bottom = (this.backgroundBitmap.getHeight() * width) / this.backgroundBitmap.getWidth();
			if (this.backgroundDstRect.bottom < height)
				this.backgroundDstRect.bottom = height;
			this.fillHeight = this.resources.getInteger(R.integer.beer_initial_height_percentage) * height / 100;
			// Half the view diagonal; for a 1080x1920 view, the center is (540, 960) and the
			// radius is about 1101.45, so pivotX is about -561.45.
			this.beerRadius = (float) Math.sqrt((double) ((this.centerX * this.centerX) + (this.centerY * this.centerY)));
			this.pivotX = this.centerX + (-this.beerRadius);
			this.pivotY = (float) height;
			this.basePath.reset();
			// The rectangle runs from -W/2 to 3W and from 0 to 1.5 times the height, wide enough
			// to keep covering the view when rotated.
			this.basePath.addRect(((-(float) this.viewWidth) / 2.0f), 0.0f, (float) (this.viewWidth * 3),
					(this.pivotY / 2.0f) + this.pivotY, Path.Direction.CW);
			this.pivotOffsetX = (int) (this.beerRadius - this.centerY);
			this.viewHeight = height;
			float left = this.beerRadius - ((float) (this.viewWidth >> 1));
			// Clip points sit radius - W/2 from the base path's left edge; after the pivotX shift
			// they land at x = 0 and x = W (561.45 - 561.45 = 0 in the example above).
			this.clipPoints[0] = left;
			this.clipPoints[2] = ((float) this.viewWidth) + left;
			this.tiltOffsetScale = this.fillHeight - this.centerY
					- this.resources.getInteger(R.integer.beer_initial_height_percentage) * this.viewWidth / 100.0f
					+ this.centerX;
			// A foam tile is 22% of the view height tall.
			this.frameScale = (((float) height) * 0.22f) / ((float) this.frameHeight);
			this.frameOffsetY = (((float) height) * 0.22f) * -0.75f;
			// Rebuilds the clip path immediately with the new geometry.
			this.updateSurfaceTilt();
		}
	}

	/**
	 * method called when the surfaceView is created to start the animation
	 * thread
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		reset();
		if (this.animationThread == null) {
			if (Build.VERSION.SDK_INT >= 23) {
				// On API 23 and above, the start is deferred 50 ms through a Handler on the
				// calling thread's looper; otherwise the thread is created and started here.
				new Handler().postDelayed(new ActivityTask(this, 10), 50L);
			} else {
				this.animationThread = new AnimationThread(0, this);
				this.animationThread.running = true;
				this.animationThread.start();
			}
		}
		this.surfaceReady = true;
	}

	/**
	 * method called while the surfaceView is destroyed to stop the animation
	 * thread
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (this.animationThread != null) {
			// Clears the running flag and interrupts the thread, then waits at most 200 ms; the
			// field is nulled so the next surfaceCreated starts a fresh thread.
			this.animationThread.running = false;
			try {
				this.animationThread.interrupt();
			} catch (Exception unused) {
			}
			try {
				this.animationThread.join(200);
			} catch (InterruptedException unused2) {
			}
			this.animationThread = null;
		}
		this.surfaceReady = false;
	}


	/**
	 * Called by MainActivity.onStart once the sounds exist. MediaPlayer.create hands back players
	 * that are already prepared, so their prepared callbacks are run here.
	 */
	public final void onActivityStart() {
		// Each player gets its own listener index: 0 for fill, 1 for spill, 2 for drink.
		if (fillSound != null) new BeerSoundPreparedListener(this, 0).onPrepared(fillSound);
		if (spillSound != null) new BeerSoundPreparedListener(this, 1).onPrepared(spillSound);
		if (drinkSound != null) new BeerSoundPreparedListener(this, 2).onPrepared(drinkSound);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int i) {
	}
}
