package app.listeners;

import android.media.MediaPlayer;

import com.selvaren.beersimulator.ibeer.BeerSurfaceViewAPI30;

/**
 * Marks a BeerSurfaceViewAPI30 sound as ready: kind 0 pour, 1 burp, 2 drink. A pour that was due
 * before its player was ready starts now.
 */
public final class BeerSoundPreparedListenerApi30 implements MediaPlayer.OnPreparedListener {
	public final BeerSurfaceViewAPI30 view;
	public final int kind;

	public BeerSoundPreparedListenerApi30(BeerSurfaceViewAPI30 view, int kind) {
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
