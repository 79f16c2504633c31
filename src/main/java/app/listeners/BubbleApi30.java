package app.listeners;

import com.selvaren.beersimulator.ibeer.BeerSurfaceViewAPI30;

/**
 * A bubble of BeerSurfaceViewAPI30, in the beer's tilted coordinates: it is born at the bottom of
 * the beer, somewhere across the visible width, grows (state 1) and then rises (state 2).
 */
public final class BubbleApi30 {
	public int x;
	public float y;
	public int size;
	public final int maxSize;
	/** px per ms */
	public final float speed;
	public int age;
	public int state = 1;

	public BubbleApi30(BeerSurfaceViewAPI30 view) {
		maxSize = view.bubbleSizeBase + view.random.nextInt(view.bubbleSizeRange + 1);
		speed = (view.bubbleSpeedBase + view.jitterRandom.nextInt(2 * view.bubbleSpeedRange + 1) - view.bubbleSpeedRange) / 1000.0f;
		x = (int) view.surfaceLine[0] + view.random.nextInt(Math.max(1, view.viewWidth - maxSize));
		y = view.beerLevel;
	}
}
