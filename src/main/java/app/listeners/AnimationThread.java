package app.listeners;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.selvaren.beersimulator.ibeer.BeerSurfaceView;
import com.selvaren.beersimulator.ibeer.BeerSurfaceViewAPI30;

/**
 * The draw loop of a beer view: kind 0 BeerSurfaceView, kind 1 BeerSurfaceViewAPI30. Each frame
 * updates the simulation and draws it on a locked canvas, about 60 times a second, until running
 * is cleared or the thread is interrupted.
 */
public final class AnimationThread extends Thread {
	public volatile boolean running;
	public final int kind;
	public final Object view;

	public AnimationThread(int kind, Object view) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void run() {
		while (running) {
			if (kind == 0) {
				BeerSurfaceView beerView = (BeerSurfaceView) view;
				SurfaceHolder holder = beerView.surfaceHolder;
				Canvas canvas = holder.lockCanvas();
				try {
					synchronized (holder) {
						beerView.update();
						if (canvas != null) beerView.drawBeer(canvas);
					}
				} finally {
					if (canvas != null) holder.unlockCanvasAndPost(canvas);
				}
			} else {
				BeerSurfaceViewAPI30 beerView = (BeerSurfaceViewAPI30) view;
				Canvas canvas = beerView.lockCanvas();
				beerView.updateAnimation();
				if (canvas != null) {
					beerView.drawFrame(canvas);
					beerView.unlockCanvasAndPost(canvas);
				}
			}
			try {
				sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
