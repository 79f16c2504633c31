// Stand-in for the ad SDK's player engine (core.player.engine.SdkMediaPlayer): plays the source's URL
// with android.media.MediaPlayer and hands its events on, with the position every 200 ms; a source it
// cannot open is reported to the listener as an IO error, as MediaPlayer reports one.
package com.bytedance.sdk.openadsdk.core.player.engine;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bykv.vk.openvk.media.player.api.model.PlayerError;
import com.bykv.vk.openvk.media.player.api.model.VideoSource;

import java.io.IOException;

import playerapi.MediaPlayerEngine;
import playerevents.PlayerEventListener;
import playerevents.PlayerInstance;

public class SdkMediaPlayer implements MediaPlayerEngine, PlayerInstance {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PlayerEventListener listener;
	private MediaPlayer player;
	private boolean prepared;
	private boolean started;
	private boolean completed;
	private boolean startPending;
	private long startPosition;
	private boolean looping;
	private long preparedAt;

	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			if (player != null && player.isPlaying()) {
				listener.onProgress(SdkMediaPlayer.this, player.getCurrentPosition(), player.getDuration());
				handler.postDelayed(this, 200L);
			}
		}
	};

	@Override
	public void setPlayerListener(PlayerEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void prepare(VideoSource source) {
		player = new MediaPlayer();
		player.setOnPreparedListener(mp -> {
			prepared = true;
			preparedAt = SystemClock.elapsedRealtime();
			listener.onPrepared(this);
			if (startPending) {
				begin();
			}
		});
		player.setOnInfoListener((mp, what, extra) -> {
			if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				listener.onRenderStart(this, SystemClock.elapsedRealtime() - preparedAt);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				listener.onBufferingStart(this, what, extra, mp.getCurrentPosition());
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				listener.onBufferingEnd(this, what);
			}
			return false;
		});
		player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
		player.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this, true));
		player.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(this, width, height));
		player.setOnCompletionListener(mp -> {
			completed = true;
			handler.removeCallbacks(progressTick);
			listener.onCompletion(this);
		});
		player.setOnErrorListener((mp, what, extra) -> {
			reportError(what, extra);
			return true;
		});
		try {
			player.setDataSource(source.getUrl());
		} catch (IOException e) {
			handler.post(() -> reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
			return;
		}
		player.prepareAsync();
	}

	private void reportError(int what, int extra) {
		handler.removeCallbacks(progressTick);
		PlayerError error = new PlayerError();
		error.code = what;
		error.extra = extra;
		error.message = "MediaPlayer error " + what + "/" + extra;
		listener.onError(this, error);
	}

	// A start before the player is prepared waits for it; a later start (not the first) resumes.
	@Override
	public void start(boolean first, long position, boolean loop) {
		startPosition = position;
		looping = loop;
		startPending = true;
		if (player != null && prepared) {
			begin();
		}
	}

	private void begin() {
		startPending = false;
		player.setLooping(looping);
		if (startPosition > 0L) {
			player.seekTo((int) startPosition);
		}
		boolean resumed = started;
		started = true;
		completed = false;
		player.start();
		if (resumed) {
			listener.onResume(this);
		}
		handler.removeCallbacks(progressTick);
		handler.postDelayed(progressTick, 200L);
	}

	// Stops playback where it is, so a later start resumes the prepared player.
	@Override
	public void stop() {
		startPending = false;
		if (player != null && player.isPlaying()) {
			player.pause();
			handler.removeCallbacks(progressTick);
			listener.onPause(this);
		}
	}

	@Override
	public void destroy() {
		handler.removeCallbacks(progressTick);
		if (player != null) {
			player.release();
			player = null;
			listener.onRelease(this);
		}
	}

	@Override
	public void setVolume(float volume) {
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	@Override
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public boolean isCompleted() {
		return completed;
	}

	@Override
	public int getVideoWidth() {
		return player == null ? 0 : player.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return player == null ? 0 : player.getVideoHeight();
	}
}
