package app.listeners;

import com.selvaren.beersimulator.ibeer.BeerSurfaceView;

/**
 * A bubble of BeerSurfaceView, in the beer's tilted coordinates: it is born at the bottom of the
 * beer, somewhere across the visible width, grows (phase 1) and then rises (phase 2).
 */
public final class Bubble {
	public int x;
	public float y;
	public int size;
	public final int maxSize;
	/** px per ms */
	public final float speed;
	public int elapsed;
	public int phase = 1;

	public Bubble(BeerSurfaceView view) {
		maxSize = view.bubbleSizeBase + view.sizeRandom.nextInt(view.bubbleSizeRange + 1);
		speed = (view.bubbleSpeedBase + view.speedRandom.nextInt(2 * view.bubbleSpeedRange + 1) - view.bubbleSpeedRange) / 1000.0f;
		x = (int) view.clipPoints[0] + view.sizeRandom.nextInt(Math.max(1, view.viewWidth - maxSize));
		y = view.fillLevel;
	}
}
