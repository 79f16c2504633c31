/*
 * Plays an ad's video inside a given container. playVideo prepares a VideoSource, creates an
 * SdkMediaPlayer wired to playbackListener, and starts it once the view is ready. A
 * VideoViewController shows the cover, the loading state and the progress. Player callbacks reach
 * playbackListener, which updates shared fields such as progress, duration, buffering and
 * playStarted, posts view work to handler, and forwards events to the state and stats reporters,
 * the ad model's video listener and the measurement session. Network changes reach setPlayerState
 * through networkListener, which is registered while a native ad plays, and can pause playback.
 * release destroys the player, drops every pending post and, for native ads, unregisters the
 * network listener.
 */
package com.bytedance.sdk.openadsdk.core.pv.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.media.player.api.model.PlayerError;
import com.bykv.vk.openvk.media.player.api.model.VideoSource;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.MainHandlerProvider;
import com.bytedance.sdk.component.utils.NetworkStateWatcher;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.ApmHelper;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.VideoCallbackHolder;
import com.bytedance.sdk.openadsdk.core.omsdk.OmVideoEventListener;
import com.bytedance.sdk.openadsdk.core.omsdk.OmVideoSession;
import com.bytedance.sdk.openadsdk.core.omsdk.event.OmErrorType;
import com.bytedance.sdk.openadsdk.core.player.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.player.engine.SdkMediaPlayer;
import com.bytedance.sdk.openadsdk.core.scene.SceneUtils;
import com.bytedance.sdk.openadsdk.core.widget.VideoLayout;
import com.bytedance.sdk.openadsdk.layout.DefaultVideoLayout;
import com.bytedance.sdk.openadsdk.layout.NativeVideoLayout;
import com.bytedance.sdk.openadsdk.monitor.MonitorModelProvider;
import com.bytedance.sdk.openadsdk.monitor.MonitorUploader;
import com.bytedance.sdk.openadsdk.monitor.model.MonitorModel;
import com.bytedance.sdk.openadsdk.report.EventExtra;
import com.bytedance.sdk.openadsdk.report.video.model.VideoEventParams;
import com.bytedance.sdk.openadsdk.report.video.sender.VideoEventSender;
import com.bytedance.sdk.openadsdk.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.stats.player.PlayerStatsReporter;
import com.bytedance.sdk.openadsdk.stats.video.VideoStateReporter;
import com.bytedance.sdk.openadsdk.utils.AdModelDescriber;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

import playerapi.MediaPlayerEngine;

import playerevents.PlayerEventListener;
import playerevents.PlayerInstance;

import progressmath.ProgressCalculator;

import rendering.RenderView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import videocontrol.PlayerErrorListener;
import videocontrol.SoundChangeListener;
import videocontrol.VideoControlView;

public class NativeVideoController extends BaseVideoController {
   private PlayerConfig playerConfig;
   /**
    * Event extras passed to syncEventExtra, handleVideoEnd and the play-break report; the field
    * stays null when the constructor receives null.
    */
   private EventExtra adInfo;
   /**
    * Incremented before each playVideo and copied into the source's sequenceId, so the first video
    * gets 1.
    */
   private int sequence;
   /**
    * Guards register and unregister so the network listener is registered at most once, and is
    * unregistered only while it is registered.
    */
   private boolean networkReceiverRegistered = false;
   private final boolean firstLoad;
   /**
    * When false, applyPlayerState still records the state and notifies the StateListener, but
    * never runs handleStateTransition, so network changes do not pause playback.
    */
   private final boolean showControls;
   private final boolean muted;
   /**
    * Wall-clock start in ms, set when prepare is called and again when the deferred start runs;
    * onPlayComplete derives playDuration from it.
    */
   private long startTime = 0L;
   /**
    * Reset to 0 in playVideo, and handed to the progress listener on failure and on completion.
    */
   private long playDuration = 0L;
   /**
    * Scene name, checked for the resume scene in playVideo and compared with "embeded_ad" in
    * release.
    */
   private final String source;
   /**
    * When true, completion and release show the cover, or clear the views for the embeded_ad
    * source in release.
    */
   private boolean autoPlay = true;
   /**
    * Container size, taken from the parent at construction and from setContainerSize; it is zero
    * until known.
    */
   private int videoWidth = 0;
   private int videoHeight = 0;
   /**
    * Receives every callback from the SdkMediaPlayer created in playVideo. Work that touches views
    * is posted to handler, while reports and listener calls run on the callback's own thread.
    */
   private final PlayerEventListener playbackListener = new PlayerEventListener() {
      @Override
      public void onPrepared(PlayerInstance player) {
         // Preparation finishing cancels the pending 8 s buffering timeout before it can show the
         // cover.
         handler.removeCallbacks(bufferingTimeout);
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (playerListenerRef != null && playerListenerRef.get() != null) {
                  playerListenerRef.get();
               }

               if (videoPlayer != null) {
                  videoPlayer.hideLoading();
               }

            }
         });
         if (!firstLoad) {
            syncEventExtra(adInfo);
         }

      }

      @Override
      public void onCompletion(PlayerInstance player) {
         // Each report is wrapped, so an exception from any of them still lets onPlayComplete run.
         handler.post(new Runnable() {
            @Override
            public void run() {
               try {
                  VideoStateReporter.report(adModel, 5);
                  PlayerStatsReporter.report(adModel, 5);
                  if (adSession != null) {
                     adSession.reportEvent(9);
                  }
               } catch (Exception ignored) {
               }

               onPlayComplete();
            }
         });
         // The measurement video listener is told of completion at the last position seen; this
         // runs synchronously, while onPlayComplete is only posted.
         VideoCallbackHolder callbackHolder = adModel.getVideoCallbackHolder();
         if (callbackHolder != null) {
            OmVideoEventListener videoListener = callbackHolder.getVideoListener();
            if (videoListener != null) {
               videoListener.onVideoComplete(progress);
            }
         }

      }

      @Override
      public void onPause(PlayerInstance player) {
         // Pausing touches no views, so nothing here is posted.
         VideoCallbackHolder callbackHolder = adModel.getVideoCallbackHolder();
         if (callbackHolder != null) {
            OmVideoEventListener videoListener = callbackHolder.getVideoListener();
            if (videoListener != null) {
               videoListener.onVideoPause(progress);
            }
         }

         VideoStateReporter.report(adModel, 3);
         if (adSession != null) {
            adSession.reportEvent(0);
         }

      }

      @Override
      public void onRelease(PlayerInstance player) {
      }

      @Override
      public void onResume(PlayerInstance player) {
         VideoCallbackHolder callbackHolder = adModel.getVideoCallbackHolder();
         if (callbackHolder != null) {
            OmVideoEventListener videoListener = callbackHolder.getVideoListener();
            if (videoListener != null) {
               videoListener.onVideoResume(progress);
            }
         }

         if (adSession != null) {
            adSession.reportEvent(1);
         }

      }

      @Override
      public void onBufferingUpdate(PlayerInstance player, int percent) {
      }

      @Override
      public void onRenderStart(PlayerInstance player, long elapsed) {
         // playStarted makes the start report happen once per play; onProgress does the same
         // check, so whichever callback arrives first reports it.
         if (!playStarted.get()) {
            reportPlayStart();
         }

         // The first rendered frame ends any buffering and cancels the timeout.
         buffering = false;
         handler.removeCallbacks(bufferingTimeout);
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (videoPlayer != null) {
                  videoPlayer.hideLoading();
               }

               // The StateListener render-start callback fires only for native ads, and only while
               // its weakly held listener is still alive.
               if (isNativeAd && callbackRef != null && callbackRef.get() != null) {
                  callbackRef.get().onRenderStart();
               }

            }
         });
         onRenderStarted();
         VideoStateReporter.report(adModel, 0);
         if (adSession != null) {
            adSession.onStart();
         }

         syncEventExtra(adInfo);
      }

      @Override
      public void onError(PlayerInstance player, final PlayerError error) {
         // The monitor model is built only when the ad model enables video monitoring; if filling
         // it throws, the partly filled model is still returned.
         if (AdModel.isVideoMonitorEnabled(adModel)) {
            MonitorUploader.upload(new MonitorModelProvider() {
               @Override
               public MonitorModel generatorModel() {
                  MonitorModel monitor = new MonitorModel();

                  try {
                     monitor.setType("video_player");
                     monitor.setDetail(AdModelDescriber.describe(adModel));
                     monitor.setSdkVersion("7.6.0.4");
                  } catch (Throwable ignored) {
                  }

                  return monitor;
               }
            });
         }

         handler.post(new Runnable() {
            @Override
            public void run() {
               int errorCode = error.code;
               int errorExtra = error.extra;
               // A detached view only handles the IO error.
               if (!isDetached() || errorExtra == MediaPlayer.MEDIA_ERROR_IO) {
                  // A fatal error shows the cover, flags the play error and releases the player;
                  // release also drops pending posts such as the buffering timeout.
                  if (isFatalError(errorCode, errorExtra)) {
                     videoPlayer.showCover(adModel, null, false);
                     setPlayError(true);
                     release();
                  }

                  if (videoPlayer != null) {
                     videoPlayer.hideLoading();
                  }

                  // The failure is reported with the play time so far and the percent of duration
                  // reached.
                  if (progressListener != null) {
                     progressListener.onPlaybackFailed(playDuration, ProgressCalculator.percent(progress, duration));
                  }

                  // isDetached is checked again, so a detached view that got past the IO-error
                  // check above still does not notify the error listener.
                  if (playerListenerRef != null && playerListenerRef.get() != null && !isDetached()) {
                     playerListenerRef.get().onPlayError(errorCode, errorExtra);
                  }
               }

            }
         });
         // handlePlayError, the video listener and the reports run directly, without waiting for
         // the posted block above.
         handlePlayError(error);
         VideoCallbackHolder callbackHolder = adModel.getVideoCallbackHolder();
         if (callbackHolder != null) {
            OmVideoEventListener videoListener = callbackHolder.getVideoListener();
            if (videoListener != null) {
               videoListener.onVideoError(OmErrorType.VIDEO_ERROR);
            }
         }

         VideoStateReporter.report(adModel, 6);
         PlayerStatsReporter.reportError(adModel);
         if (adSession != null) {
            adSession.reportEvent(14);
         }

      }

      @Override
      public void onSeekComplete(PlayerInstance player, boolean success) {
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (videoPlayer != null) {
                  videoPlayer.hideLoading();
               }

            }
         });
      }

      @Override
      public void onVideoSizeChanged(PlayerInstance player, int width, int height) {
         // Resizing is posted to the main looper, and resizeRenderView then posts the layout
         // change again to handler.
         MainHandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
               resizeRenderView();
            }
         });
      }

      @Override
      public void onBufferingStart(PlayerInstance player, int what, int extra, int value) {
         buffering = true;
         // Arms the buffering timeout at once, so that onBufferingEnd, onRenderStart and
         // onPrepared, which remove it, always come after; if none of them arrives within 8 s,
         // bufferingTimeout shows the cover and flags a play error.
         handler.postDelayed(bufferingTimeout, 8000L);
         handler.post(new Runnable() {
            @Override
            public void run() {
               if (videoPlayer != null) {
                  videoPlayer.showLoading();
               }

            }
         });
         // The state report and measurement event go out on the callback thread, next to the
         // posted loading indicator.
         VideoStateReporter.report(adModel, 2);
         if (adSession != null) {
            adSession.reportEvent(4);
         }

      }

      @Override
      public void onBufferingEnd(PlayerInstance player, int what) {
         // Mirrors onBufferingStart: clears the flag and cancels the timeout before it can fire.
         buffering = false;
         handler.removeCallbacks(bufferingTimeout);
         handler.post(new Runnable() {
            @Override
            public void run() {
               videoPlayer.hideLoading();
            }
         });
         VideoStateReporter.report(adModel, 0);
         if (adSession != null) {
            adSession.reportEvent(5);
         }

      }

      @Override
      public void onProgress(PlayerInstance player, final long current, final long total) {
         // Skip updates closer than 50 ms to the last known position.
         if (Math.abs(current - progress) < 50L) {
            return;
         }

         // Throttle example: with progress at 1000, a callback at 1030 is dropped and one at 1060
         // passes. The first update that passes may be the one that reports play start, if
         // onRenderStart has not done so.
         if (!playStarted.get()) {
            reportPlayStart();
         }

         syncEventExtra(adInfo);
         handler.post(new Runnable() {
            @Override
            public void run() {
               // checkProgress sees the new position before applyProgress overwrites progress and
               // duration.
               checkProgress(current, total);
               applyProgress(current, total);
            }
         });
      }
   };
   /**
    * Held weakly, so the controller does not keep the StateListener alive; callers keep their own
    * reference.
    */
   private WeakReference<StateListener> callbackRef;
   /**
    * Last known network type, seeded from the current network in the constructor, so
    * applyPlayerState reacts only when a later value differs.
    */
   private int playerState;
   /**
    * Incremented in onPlayComplete even when the view is gone; while it is 0, playVideo calls
    * onFirstPlay.
    */
   private int playCount = 0;
   /**
    * Weak like callbackRef; it receives play errors only while the view is attached.
    */
   private WeakReference<PlayerErrorListener> playerListenerRef;
   // Runs when buffering does not finish in time.
   private final Runnable bufferingTimeout = new Runnable() {
      @Override
      public void run() {
         // Nothing happens if the view controller is gone. Otherwise the cover replaces the
         // stalled video and a play error is flagged, but the player is not released.
         if (videoPlayer != null) {
            videoPlayer.showCover(adModel, null, false);
            videoPlayer.hideLoading();
            setPlayError(true);
         }

      }
   };
   /**
    * Registered through NetworkStateWatcher only for native ads with networkAware set; the
    * reported level is used directly as the new player state.
    */
   private final NetworkStateWatcher.Listener networkListener = new NetworkStateWatcher.Listener() {
      @Override
      public void onNetworkChanged(Context changedContext, Intent intent, boolean status, final int level) {
         // The state change pauses playback and shows the cover, so it is posted to the main
         // handler.
         handler.post(new Runnable() {
            @Override
            public void run() {
               setPlayerState(level);
            }
         });
      }
   };

   /**
    * Seeds playerState from the current network and takes the initial container size from the
    * parent. That size is 0 before layout, and any failure keeps it at 0. The view controller is
    * built before firstLoad, showControls and muted are assigned.
    */
   public NativeVideoController(Context context, ViewGroup parent, AdModel model, String source, boolean loop, boolean showControls, boolean muted, EventExtra adInfo) {
      super(context, model, parent);
      this.playerState = NetworkUtils.getNetworkType(context);
      this.setLoopPlay(loop);
      this.source = source;

      try {
         this.videoWidth = parent.getWidth();
         this.videoHeight = parent.getHeight();
      } catch (Throwable ignored) {
      }

      this.initVideoView(context);
      this.firstLoad = true;
      this.showControls = showControls;
      this.muted = muted;
      if (adInfo != null) {
         this.adInfo = adInfo;
      }

   }

   /**
    * Fatal when what is any of the six listed MediaPlayer errors, or when extra is 1, 700 or 800
    * whatever what is. Example: MEDIA_ERROR_UNKNOWN with extra 800 gives true; MEDIA_ERROR_UNKNOWN
    * with extra 0 gives false.
    */
   private boolean isFatalError(int what, int extra) {
      boolean fatal = what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_MALFORMED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
      if (extra != 1 && extra != 700 && extra != 800) {
         return fatal;
      }

      return true;
   }

   /**
    * Looked up on every use rather than cached, so each caller sees the current orientation; it is
    * also null when no view controller exists.
    */
   private RenderView findRenderView() {
      // Outside portrait orientation this returns null and resizing is skipped.
      if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         VideoViewController view = this.videoPlayer;
         if (view != null) {
            return view.getRenderView();
         }
      }

      return null;
   }

   // Fits the render view into the container while keeping the video aspect ratio.
   private void resizeRenderView() {
      // Any exception is swallowed, so a failed resize leaves the previous layout in place.
      try {
         if (this.findRenderView() != null) {
            MediaPlayerEngine player = this.mediaPlayer;
            if (player != null && this.videoView != null) {
               int sourceWidth = player.getVideoWidth();
               int sourceHeight = this.mediaPlayer.getVideoHeight();
               int viewWidth = this.videoView.getWidth();
               int viewHeight = this.videoView.getHeight();
               // A zero size, as before layout or before the video size is known, skips resizing.
               if (viewWidth > 0 && viewHeight > 0 && sourceHeight > 0 && sourceWidth > 0) {
                  int targetHeight;
                  int targetWidth;
                  // A square video takes the shorter side of the view: a 1080x600 view gives
                  // 600x600.
                  if (sourceWidth == sourceHeight) {
                     if (viewWidth > viewHeight) {
                        targetHeight = viewHeight;
                     } else {
                        targetHeight = viewWidth;
                     }

                     targetWidth = targetHeight;
                  } else if (sourceWidth > sourceHeight) {
                     targetHeight = (int) (viewWidth * 1.0 / (sourceWidth * 1.0F / sourceHeight));
                     targetWidth = viewWidth;
                  } else {
                     targetWidth = (int) (viewHeight * 1.0 / (sourceHeight * 1.0F / sourceWidth));
                     targetHeight = viewHeight;
                  }

                  // A target larger than the view, or one truncated to 0, falls back to the full
                  // view size. Example: source 1920x1080 in a 400x100 view gives height 225, which
                  // becomes 100.
                  final int layoutHeight = targetHeight <= viewHeight && targetHeight > 0 ? targetHeight : viewHeight;
                  final int layoutWidth = targetWidth <= viewWidth && targetWidth > 0 ? targetWidth : viewWidth;
                  // Params are applied on handler, where the render view is looked up again, so a
                  // change away from portrait in the meantime leaves nothing to apply.
                  this.handler.post(new Runnable() {
                     @Override
                     public void run() {
                        try {
                           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                           // The smaller render view stays centred in the container.
                           params.addRule(RelativeLayout.CENTER_IN_PARENT);
                           // Only TextureView and SurfaceView render views are resized; any other
                           // RenderView type is left as it is.
                           if (findRenderView() instanceof TextureView) {
                              ((TextureView) findRenderView()).setLayoutParams(params);
                              return;
                           }

                           if (findRenderView() instanceof SurfaceView) {
                              ((SurfaceView) findRenderView()).setLayoutParams(params);
                           }
                        } catch (Throwable ignored) {
                        }

                     }
                  });
                  return;
               }

               return;
            }
         }

         Objects.toString(this.context);
         Objects.toString(this.findRenderView());
      } catch (Throwable e) {
         e.toString();
      }
   }

   /**
    * Continues playback when the view comes back. A completed player restarts if needsRestart is
    * set, or otherwise re-runs end handling with lastEventExtra. An unfinished player is started
    * with autoplay false from the stored progress. A released (null) player is left alone, but
    * reportResume still runs whenever playing is set.
    */
   private void refreshPlayback() {
      MediaPlayerEngine player = this.mediaPlayer;
      if (player != null) {
         if (player.isCompleted()) {
            if (this.needsRestart) {
               this.restartPlay();
            } else {
               this.handleVideoEnd(this.lastEventExtra);
            }
         } else {
            this.mediaPlayer.start(false, this.progress, this.autoLoop);
         }
      }

      if (this.playing.get()) {
         this.reportResume();
      }

   }

   private void onPlayComplete() {
      // Counts completions even when the view is gone and the rest of the method is skipped.
      this.playCount++;
      VideoViewController view = this.videoPlayer;
      if (view == null) {
         return;
      }

      view.hideLoading();
      if (this.progressListener != null) {
         this.progressListener.onPlaybackComplete(this.playDuration, ProgressCalculator.percent(this.progress, this.duration));
      }

      // Measured from the latest startTime, which the deferred start in startPlayback sets.
      this.playDuration = System.currentTimeMillis() - this.startTime;
      if (this.autoPlay) {
         this.videoPlayer.showCover(this.adModel, null, true);
      }

      // The first completion after hasStarted is cleared pins progress, maxProgress and the views
      // at the full duration and runs end handling with adInfo. Later completions skip this until
      // hasStarted is cleared again, as resetPlayer does.
      if (!this.hasStarted) {
         this.hasStarted = true;
         long total = this.duration;
         this.applyProgress(total, total);
         this.maxProgress = this.progress = this.duration;
         this.handleVideoEnd(this.adInfo);
      }

      // The end card shows only for non-native ads, and only while sound is enabled.
      if (!this.isNativeAd && this.soundEnabled) {
         this.showEndCard(this.videoPlayer, null);
      }

      this.completed = true;
   }

   /**
    * Stops the player but keeps it, unlike release, which destroys it. It clears the error, the
    * play state and hasStarted, so the next completion runs end handling again. Does nothing
    * without a player.
    */
   public void resetPlayer() {
      if (this.mediaPlayer != null) {
         this.setPlayError(false);
         this.resetPlayState();
         this.playing.set(false);
         this.hasStarted = false;
         this.syncEventExtra(this.adInfo);
         this.mediaPlayer.stop();
      }

   }

   /**
    * Callbacks from the controller; onPlayerStateChanged receives the new state after each change
    * that applyPlayerState applies.
    */
   public interface StateListener {
      void onRenderStart();

      void onPlayerStateChanged(int state);
   }

   public void setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }

   public int getSequence() {
      return this.sequence;
   }

   /**
    * Uses the application context from SdkContext; startPlayback calls this for native ads, and
    * the flag is set before registering.
    */
   public void registerNetworkReceiver() {
      if (!this.networkReceiverRegistered && this.networkAware) {
         Context appContext = SdkContext.get().getApplicationContext();
         this.networkReceiverRegistered = true;
         NetworkStateWatcher.register(this.networkListener, appContext);
      }

   }

   /**
    * Counterpart of registerNetworkReceiver; release calls it for native ads.
    */
   public void unregisterNetworkReceiver() {
      if (this.networkReceiverRegistered && this.networkAware) {
         this.networkReceiverRegistered = false;
         NetworkStateWatcher.unregister(this.networkListener);
      }

   }

   /**
    * The view state is reset in both cases and the views are restored only when visible, but
    * playback is refreshed either way; onPlayClick passes false to replay a completed video.
    */
   public void onVisibilityChanged(boolean visible) {
      if (this.videoPlayer != null) {
         this.videoPlayer.resetState();
      }

      if (this.videoPlayer != null && visible) {
         this.videoPlayer.restoreViews();
      }

      this.refreshPlayback();
   }

   public void reportPlayEvent() {
      if (this.adSession != null) {
         this.adSession.reportEvent(13);
      }

   }

   /**
    * Destroys the player and sets it to null, so later refreshPlayback and stopPlayback calls
    * leave playback alone until playVideo creates a new one.
    */
   @Override
   public void release() {
      if (this.mediaPlayer != null) {
         this.mediaPlayer.destroy();
         this.mediaPlayer = null;
      }

      // With autoPlay, the embeded_ad source clears the views and every other source shows the
      // cover.
      if (this.autoPlay) {
         if (!"embeded_ad".equals(this.source)) {
            this.videoPlayer.showCover(this.adModel, null, true);
         } else {
            this.videoPlayer.clearViews();
         }
      }

      // Pending posts, including the buffering timeout, are dropped with or without autoPlay.
      this.handler.removeCallbacksAndMessages(null);
      this.callbackList.clear();
      if (this.isNativeAd) {
         this.unregisterNetworkReceiver();
      }

   }

   /**
    * Used by networkListener; unlike changePlayerState, state 4 only clears paused and does not
    * resume playback.
    */
   private void setPlayerState(int playerState) {
      this.applyPlayerState(playerState);
      if (playerState == 4) {
         this.paused = false;
      }

   }

   /**
    * Calls releaseAndReport with reportBreak set, so a play that is under way and not yet through
    * end handling is reported as a break before release.
    */
   @Override
   public void close() {
      this.releaseAndReport(true, 3);
   }

   /**
    * prepare is called at once, but start runs only through runWhenReady. The deferred block
    * checks mediaPlayer because release may have set it to null before the block runs.
    */
   private void startPlayback(VideoSource videoSource) {
      videoSource.setPlayType(0);
      this.mediaPlayer.prepare(videoSource);
      this.startTime = System.currentTimeMillis();
      this.videoPlayer.setRootVisibility(View.GONE);
      this.videoPlayer.setRootVisibility(View.VISIBLE);
      this.runWhenReady(new Runnable() {
         @Override
         public void run() {
            if (mediaPlayer == null) {
               return;
            }

            // startTime is taken again, so playDuration counts from the call to start rather than
            // from prepare.
            startTime = System.currentTimeMillis();
            videoPlayer.setCoverVisibility(View.VISIBLE);
            mediaPlayer.start(true, progress, autoLoop);
         }
      });
      if (this.isNativeAd) {
         this.registerNetworkReceiver();
      }

   }

   /**
    * The next playVideo uses this value plus one as its sequence id.
    */
   public void setSequence(int sequence) {
      this.sequence = sequence;
   }

   /**
    * A zero in either dimension leaves the stored size and the views untouched; negative values
    * pass setContainerSize but not the view update.
    */
   public void updateVideoSize(int width, int height) {
      this.setContainerSize(width, height);
      if (this.videoPlayer != null && width > 0 && height > 0) {
         this.videoPlayer.updateSurfaceSize(width, height);
         this.videoPlayer.updateLayoutSize(width, height);
         this.resizeRenderView();
      }

   }

   /**
    * Only native ads get a click listener; the wrapper turns a null l into a click handler that
    * does nothing.
    */
   public void setVideoClickListener(final VideoClickSupport.Listener l) {
      if (this.isNativeAd) {
         if (this.videoPlayer != null) {
            this.videoPlayer.setVideoClickListener(new VideoClickSupport.Listener() {
               @Override
               public void onClick(View v, int stateType) {
                  if (l != null) {
                     l.onClick(v, stateType);
                  }

               }
            });
         }

      }
   }

   /**
    * Central progress update: writes the position into adModel, the fields and the views, then
    * notifies the progress listener and the measurement video listener. An exception from the
    * progress listener is logged and does not stop the measurement update.
    */
   private void applyProgress(long progress, long duration) {
      this.adModel.setPlayPosition(progress);
      this.progress = progress;
      this.duration = duration;
      this.videoPlayer.updateProgress(progress, duration);
      int percent = ProgressCalculator.percent(progress, duration);
      this.videoPlayer.updateProgressPercent(percent);

      try {
         if (this.progressListener != null) {
            this.progressListener.onProgressUpdate(progress, duration);
         }
      } catch (Throwable e) {
         Logger.error(this.tag, "onProgressUpdate error: ", e);
      }

      VideoCallbackHolder callbackHolder = this.adModel.getVideoCallbackHolder();
      if (callbackHolder != null) {
         OmVideoEventListener videoListener = callbackHolder.getVideoListener();
         if (videoListener != null) {
            videoListener.onVideoProgress(progress, duration, this.adSession);
         }
      }

   }

   public void setNativeAd(PAGNativeAd pagNativeAd) {
      if (this.isNativeAd) {
         if (this.videoPlayer != null) {
            this.videoPlayer.setNativeAd(pagNativeAd);
         }

      }
   }

   /**
    * Does the same as onVisibilityChanged(true): resets the view state, restores the views and
    * refreshes playback.
    */
   @Override
   public void resume() {
      if (this.videoPlayer != null) {
         this.videoPlayer.resetState();
      }

      if (this.videoPlayer != null) {
         this.videoPlayer.restoreViews();
      }

      this.refreshPlayback();
   }

   /**
    * Acts only when the state changes, so a repeated value is ignored. A state other than 4 and 0
    * clears wasPaused. The transition then runs only if wasPaused is false, the controller is not
    * interrupted and showControls is set. The StateListener hears of every change.
    */
   private void applyPlayerState(int playerState) {
      if (this.playerState != playerState) {
         this.playerState = playerState;
         if (playerState != 4 && playerState != 0) {
            this.wasPaused = false;
         }

         if (!this.wasPaused && !this.isInterrupted() && this.showControls) {
            this.handleStateTransition(2, playerState);
         }

         if (this.callbackRef != null && this.callbackRef.get() != null) {
            this.callbackRef.get().onPlayerStateChanged(this.playerState);
         }

      }
   }

   /**
    * A zero width or height is ignored, and the previous size is kept.
    */
   public void setContainerSize(int width, int height) {
      if (width != 0 && height != 0) {
         this.videoWidth = width;
         this.videoHeight = height;
      }

   }

   public void setPlayerConfig(PlayerConfig playerConfig) {
      this.playerConfig = playerConfig;
   }

   /**
    * Picks the layout and view controller by isNativeAd; only native ads pass isCompactMode, and
    * non-native ones always pass false.
    */
   private void initVideoView(Context context) {
      VideoLayout videoLayout = this.isNativeAd ? new NativeVideoLayout(context) : new DefaultVideoLayout(context);
      if (this.isNativeAd) {
         this.videoPlayer = new VideoViewController(context, videoLayout, true, 17, this.adModel, this, this.isCompactMode());
      } else {
         this.videoPlayer = new SimpleVideoViewController(context, videoLayout, true, 17, this.adModel, this, false);
      }

      this.videoPlayer.setController(this);
   }

   /**
    * State 0 pauses and shows the cover. Any state other than 0 and 4 resets the view, pauses, and
    * returns the result of handleNetworkChange. State 4 clears paused and hides the network tip.
    * Every other path returns true, and applyPlayerState ignores the result.
    */
   private boolean handleStateTransition(int direction, int state) {
      if (state == 0) {
         this.pausePlayback();
         this.paused = true;
         if (this.videoPlayer != null) {
            this.videoPlayer.showCover(this.adModel, null, false);
         }
      }

      if (state != 4 && state != 0) {
         if (this.videoPlayer != null) {
            this.videoPlayer.resetState();
         }

         this.pausePlayback();
         this.paused = true;
         this.wasPaused = false;
         if (this.videoPlayer != null) {
            return this.videoPlayer.handleNetworkChange(direction, this.adModel.getVideoInfo(), this.muted);
         }
      } else if (state == 4) {
         this.paused = false;
         if (this.videoPlayer != null) {
            this.videoPlayer.hideNetworkTip();
         }
      }

      return true;
   }

   /**
    * Returns null unless the ad model enables measurement. Otherwise it reuses the existing
    * session, registers adView on every call and adds each non-null obstruction, giving a null
    * purpose the value OTHER.
    */
   public OmVideoSession createAdSession(View adView, List<Pair<View, FriendlyObstructionPurpose>> friendlyObstructions) {
      if (this.adModel.isOmEnabled()) {
         if (this.adSession == null) {
            this.adSession = OmVideoSession.create();
         }

         this.adSession.registerAdView(adView, this.adModel);
         if (friendlyObstructions != null && friendlyObstructions.size() > 0) {
            for (Pair<View, FriendlyObstructionPurpose> friendlyObstruction : friendlyObstructions) {
               if (friendlyObstruction != null) {
                  FriendlyObstructionPurpose purpose = friendlyObstruction.second == null ? FriendlyObstructionPurpose.OTHER : friendlyObstruction.second;
                  this.adSession.addFriendlyObstruction(friendlyObstruction.first, purpose);
               }
            }
         }

         return this.adSession;
      }

      return null;
   }

   /**
    * State 4 also calls resume, which refreshes playback; setPlayerState does not.
    */
   public void changePlayerState(int playerState) {
      this.applyPlayerState(playerState);
      if (playerState == 4) {
         this.paused = false;
         this.resume();
      }

   }

   @Override
   public void setPlayerListener(PlayerErrorListener listener) {
      this.playerListenerRef = new WeakReference<>(listener);
   }

   @Override
   public void stopPlayback() {
      if (this.mediaPlayer != null) {
         this.mediaPlayer.stop();
      }

   }

   /**
    * Starts a new play only when no player exists: a second call is logged as an error and returns
    * true with nothing changed. An empty URL returns false before any state is touched.
    */
   @Override
   public boolean playVideo(VideoSource videoSource) {
      super.playVideo(videoSource);
      if (this.mediaPlayer != null) {
         ApmHelper.reportCustomError("", "twice playVideoUrl", new IllegalStateException());
         return true;
      }

      if (TextUtils.isEmpty(videoSource.getUrl())) {
         return false;
      }

      this.setPlayError(false);
      videoSource.getUrl();
      videoSource.setForceRawUrl(SdkSettings.getInt("player_force_raw_url", 0) == 1);
      // Pre-increment, so the first play carries sequence id 1.
      videoSource.sequenceId = ++this.sequence;
      this.setVideoSource(videoSource);
      this.resetPlayState();
      if (this.adSession != null) {
         this.adSession.onLoaded(false, 0.0F);
      }

      // Outside the resume scene, or when no position is stored, playback starts at the source's
      // start position. In the resume scene a stored position equal to duration restarts from 0.
      // Example: progress 3000 with duration 10000 is kept, while progress 10000 becomes 0.
      if (!SceneUtils.isResumeScene(this.source) || this.progress <= 0L) {
         this.progress = videoSource.getStartPosition();
      }

      if (SceneUtils.isResumeScene(this.source) && this.progress == this.duration) {
         this.progress = 0L;
      }

      // A positive start position overrides the choice above and raises maxProgress; zero or less
      // clears hasStarted and playing instead.
      if (videoSource.getStartPosition() <= 0L) {
         this.hasStarted = false;
         this.playing.set(false);
      } else {
         long startPosition = this.progress = videoSource.getStartPosition();
         this.maxProgress = Math.max(this.maxProgress, startPosition);
      }

      if (this.videoPlayer != null) {
         this.videoPlayer.resetState();
         if (this.playCount == 0) {
            this.videoPlayer.onFirstPlay();
         }

         this.videoPlayer.updateSurfaceSize(videoSource.getWidth(), videoSource.getHeight());
         this.videoPlayer.attachTo(this.videoView);
         this.videoPlayer.updateLayoutSize(videoSource.getWidth(), videoSource.getHeight());
      }

      // mediaPlayer is always null here, because a non-null player returned at the check above, so
      // each play gets a fresh player with playbackListener attached.
      if (this.mediaPlayer == null) {
         (this.mediaPlayer = new SdkMediaPlayer()).setPlayerListener(this.playbackListener);
      }

      this.clearRenderState();
      this.playDuration = 0L;

      // Any exception while preparing becomes a PlayerError with code -10 passed to
      // handlePlayError, and false is returned; the player created above stays assigned.
      try {
         this.startPlayback(videoSource);
         return true;
      } catch (Exception e) {
         String message = e.getMessage();
         PlayerError error = new PlayerError();
         error.code = -10;
         error.extra = 0;
         error.message = message;
         this.handlePlayError(error);
         Logger.debug(this.tag, "[video] invoke NativeVideoController#playVideo cause exception :".concat(String.valueOf(e)));
         return false;
      }
   }

   /**
    * A play that is under way and not yet through end handling is reported first: as a break with
    * the given reason when reportBreak is set, otherwise as play over. Release happens in every
    * case, and then the measurement session is finished.
    */
   @Override
   public void releaseAndReport(boolean reportBreak, int reason) {
      if (!this.hasStarted && this.playing.get()) {
         if (reportBreak) {
            this.reportPlayBreak(reason, false);
            this.hasStarted = false;
         } else {
            this.reportPlayOver();
         }
      }

      this.release();
      if (this.adSession != null) {
         this.adSession.finish();
      }

   }

   /**
    * Sends only when force is set or a break is pending. force also clears the pending flag, while
    * a non-forced call leaves it set. The same hasStarted and playing check as releaseAndReport
    * decides whether anything is sent.
    */
   public final void reportPlayBreak(int reason, boolean force) {
      if (force || this.pendingBreakReport) {
         if (force) {
            this.pendingBreakReport = false;
         }

         if (!this.hasStarted && this.playing.get()) {
            VideoEventParams.Builder params = new VideoEventParams.Builder();
            params.setTotalPlayTime(this.getTotalPlayTime());
            params.setCurrentPosition(this.getCurrentPosition());
            params.setVideoDuration(this.getVideoDuration());
            params.setBreakReason(reason);
            params.setPlayPercent(this.getPlayPercent());
            VideoEventSender.sendPlayBreak(this.videoPlayer, params, this.adInfo);
         }
      }

   }

   /**
    * Play/pause toggle. A playing player is paused. A paused, unfinished player is reattached and
    * resumed at progress. A completed player goes through onVisibilityChanged(false), which
    * restarts it or re-runs end handling. Does nothing without a player.
    */
   @Override
   public void onPlayClick(VideoControlView controls, View container) {
      MediaPlayerEngine player = this.mediaPlayer;
      if (player != null) {
         if (player.isPlaying()) {
            this.pausePlayback();
            this.videoPlayer.updatePlayButton(true, false);
            this.videoPlayer.showPauseState();
            return;
         }

         if (!this.mediaPlayer.isCompleted()) {
            if (this.videoPlayer != null) {
               this.videoPlayer.attachTo(this.videoView);
            }

            this.resumeAt(this.progress);
            if (this.videoPlayer != null) {
               this.videoPlayer.updatePlayButton(false, false);
            }
         } else {
            this.onVisibilityChanged(false);
            if (this.videoPlayer != null) {
               this.videoPlayer.updatePlayButton(false, false);
            }
         }
      }

   }

   /**
    * Flips soundEnabled on every call; the container switch, the screen mode change and the sound
    * listener notification happen only when context is an Activity.
    */
   @Override
   public void onFullScreenClick(VideoControlView controls, View container, boolean fromUser) {
      this.setSoundEnabled(!this.soundEnabled);
      if (this.context instanceof Activity) {
         if (this.videoPlayer != null) {
            this.videoPlayer.switchContainer(this.videoView);
            this.videoPlayer.setControlsVisible(false);
         }

         this.changeScreenMode(1);
         Reference listenerRef = this.soundListenerRef;
         SoundChangeListener soundListener;
         if (listenerRef != null) {
            soundListener = (SoundChangeListener) listenerRef.get();
         } else {
            soundListener = null;
         }

         if (soundListener != null) {
            soundListener.onSoundChanged(this.soundEnabled);
         }
      }

   }

   /**
    * Replaces any previous listener, which is held weakly like the error listener.
    */
   public void setStateListener(StateListener callback) {
      this.callbackRef = new WeakReference<>(callback);
   }
}
