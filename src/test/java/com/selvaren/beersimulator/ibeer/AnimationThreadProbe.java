package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;

/** Waits for a beer view's animation thread to run frames. */
final class AnimationThreadProbe {
	static void awaitFrames(BeerSurfaceView view) throws InterruptedException {
		assertNotNull(view.animationThread);
		assertTrue(view.animationThread.isAlive());
		long end = System.currentTimeMillis() + 5000;
		while (view.fillElapsed == 0 && System.currentTimeMillis() < end) Thread.sleep(10);
		assertTrue(view.fillElapsed > 0);
	}
}
