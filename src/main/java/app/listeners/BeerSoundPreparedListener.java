package app.listeners;

import android.media.MediaPlayer;

import com.selvaren.beersimulator.ibeer.BeerSurfaceView;

/**
 * Marks a BeerSurfaceView sound as ready: kind 0 pour, 1 burp, 2 drink. A pour that was due
 * before its player was ready starts now.
 */
public final class BeerSoundPreparedListener implements MediaPlayer.OnPreparedListener {
	public final BeerSurfaceView view;
	public final int kind;

	public BeerSoundPreparedListener(BeerSurfaceView view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		switch (kind) {
			case 0:
				view.fillSoundEnabled = true;
				if (view.fillSoundPending) {
					view.fillSoundPending = false;
					player.start();
				}
				break;
			case 1:
				view.burpPlayerPrepared = true;
				break;
			default:
				view.drinkSoundEnabled = true;
				break;
		}
	}
}
