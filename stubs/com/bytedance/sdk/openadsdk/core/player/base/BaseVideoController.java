// Stand-in for the ad SDK's base video controller (core.player.base.BaseVideoController): the play
// state its subclasses share and the small steps they call on it (the sound sets the engine's volume,
// the first rendered frame hides the view's cover); nothing here sends reports.
package com.bytedance.sdk.openadsdk.core.player.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.media.player.api.model.PlayerError;
import com.bykv.vk.openvk.media.player.api.model.VideoSource;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.omsdk.OmVideoSession;
import com.bytedance.sdk.openadsdk.core.pv.video.VideoViewController;
import com.bytedance.sdk.openadsdk.report.EventExtra;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import playerapi.MediaPlayerEngine;
import progressmath.ProgressCalculator;
import videocontrol.PlayerErrorListener;
import videocontrol.VideoControlView;

public abstract class BaseVideoController {
	/** Told about the playback's progress, completion and failure. */
	public interface ProgressListener {
		void onPlaybackFailed(long playTime, int percent);

		void onPlaybackComplete(long playTime, int percent);

		void onProgressUpdate(long position, long duration);
	}

	// The two listeners are set by the controller's owner.
	public ProgressListener progressListener;
	public Reference<?> soundListenerRef;

	protected final Handler handler = new Handler(Looper.getMainLooper());
	protected final Context context;
	protected final AdModel adModel;
	protected final ViewGroup videoView;
	protected final boolean isNativeAd;
	protected final String tag = getClass().getSimpleName();
	protected final AtomicBoolean playStarted = new AtomicBoolean();
	protected final AtomicBoolean playing = new AtomicBoolean();
	protected final List<Runnable> callbackList = new ArrayList<>();
	protected final boolean networkAware = true;
	protected VideoViewController videoPlayer;
	protected OmVideoSession adSession;
	protected MediaPlayerEngine mediaPlayer;
	protected EventExtra lastEventExtra;
	protected long progress;
	protected long duration;
	protected long maxProgress;
	protected boolean buffering;
	protected boolean needsRestart;
	protected boolean autoLoop;
	protected boolean hasStarted;
	protected boolean soundEnabled;
	protected boolean completed;
	protected boolean paused;
	protected boolean wasPaused;
	protected boolean pendingBreakReport;
	protected boolean playError;

	protected BaseVideoController(Context context, AdModel adModel, ViewGroup videoView) {
		this.context = context;
		this.adModel = adModel;
		this.videoView = videoView;
		this.isNativeAd = adModel.isNativeAd();
	}

	public boolean playVideo(VideoSource source) {
		return true;
	}

	public abstract void release();

	public abstract void close();

	public abstract void resume();

	public abstract void stopPlayback();

	public abstract void setPlayerListener(PlayerErrorListener listener);

	public abstract void releaseAndReport(boolean reportBreak, int reason);

	public abstract void onPlayClick(VideoControlView controls, View container);

	public abstract void onFullScreenClick(VideoControlView controls, View container, boolean fromUser);

	protected void syncEventExtra(EventExtra extra) {
		lastEventExtra = extra;
	}

	// Once play has started, a release before the end owes a play-break report.
	protected void reportPlayStart() {
		playStarted.set(true);
		playing.set(true);
		pendingBreakReport = true;
	}

	protected void reportPlayOver() {
		pendingBreakReport = false;
	}

	protected void reportResume() {
	}

	protected void handleVideoEnd(EventExtra extra) {
		syncEventExtra(extra);
		reportPlayOver();
	}

	protected void resetPlayState() {
		playStarted.set(false);
		buffering = false;
		completed = false;
	}

	protected void handlePlayError(PlayerError error) {
		Log.w(tag, "play error " + error.code + "/" + error.extra + ": " + error.message);
	}

	protected void setPlayError(boolean error) {
		playError = error;
	}

	protected boolean isDetached() {
		return !videoView.isAttachedToWindow();
	}

	protected void checkProgress(long position, long total) {
		maxProgress = Math.max(maxProgress, position);
	}

	protected void setLoopPlay(boolean loop) {
		autoLoop = loop;
	}

	protected void restartPlay() {
		progress = 0L;
		if (mediaPlayer != null) {
			mediaPlayer.start(false, 0L, autoLoop);
		}
	}

	protected void resumeAt(long position) {
		if (mediaPlayer != null) {
			mediaPlayer.start(false, position, autoLoop);
		}
	}

	protected void pausePlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	// No render surface has to come up here, so the task runs at once.
	protected void runWhenReady(Runnable task) {
		task.run();
	}

	protected boolean isInterrupted() {
		return false;
	}

	protected boolean isCompactMode() {
		return false;
	}

	protected void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(enabled ? 1F : 0F);
		}
	}

	protected void setVideoSource(VideoSource source) {
	}

	protected void clearRenderState() {
	}

	protected void onRenderStarted() {
		if (videoPlayer != null) {
			videoPlayer.setCoverVisibility(View.GONE);
		}
	}

	protected void showEndCard(VideoViewController view, Object endCard) {
	}

	protected void changeScreenMode(int mode) {
	}

	protected long getTotalPlayTime() {
		return maxProgress;
	}

	protected long getCurrentPosition() {
		return progress;
	}

	protected long getVideoDuration() {
		return duration;
	}

	protected int getPlayPercent() {
		return ProgressCalculator.percent(progress, duration);
	}
}
