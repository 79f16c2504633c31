/*
 * Robolectric tests of NativeVideoController driving a shadow MediaPlayer. setUp registers a 60 s
 * clip for URL, records each created player and its shadow, and mocks every VideoViewController
 * construction while saving its arguments, so most checks are calls on that mock. build wires
 * mocked progress, error and state listeners, and playing starts URL and waits until the player
 * runs. Time moves only through idle on the main looper, so every delay in the controller is
 * driven by the Durations given here.
 */
package com.bytedance.sdk.openadsdk.core.pv.video;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.media.player.api.model.VideoSource;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.player.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.layout.DefaultVideoLayout;
import com.bytedance.sdk.openadsdk.layout.NativeVideoLayout;
import com.bytedance.sdk.openadsdk.report.video.sender.VideoEventSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import videocontrol.PlayerErrorListener;
import videocontrol.SoundChangeListener;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoControllerTest {
	private static final String URL = "http://localhost/ad.mp4";
	/**
	 * Clip length in milliseconds; progress checks compare against it as a long.
	 */
	private static final int LENGTH = 60000;

	private final List<List<?>> viewArgs = new ArrayList<>();
	private MockedConstruction<VideoViewController> views;
	private Activity activity;
	private FrameLayout parent;
	private final AdModel model = new AdModel(true);
	private MediaPlayer player;
	private ShadowMediaPlayer shadowPlayer;
	/**
	 * Counts created players, so a test can show that a repeated playVideo creates no new one.
	 */
	private int players;
	private final BaseVideoController.ProgressListener progressListener = mock(BaseVideoController.ProgressListener.class);
	private final PlayerErrorListener errorListener = mock(PlayerErrorListener.class);
	private final NativeVideoController.StateListener stateListener = mock(NativeVideoController.StateListener.class);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		activity.setContentView(parent);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			player = created;
			shadowPlayer = shadow;
			players++;
		});
		// Each mocked view records its constructor arguments. The layout test reads index 1 as the
		// layout and index 5 as the controller.
		views = mockConstruction(VideoViewController.class, (view, context) -> viewArgs.add(context.arguments()));
	}

	@After
	public void tearDown() {
		// One test closes the construction mock itself to get real views, so tearDown closes it
		// only if it is still open.
		if (!views.isClosed()) {
			views.close();
		}
	}

	private NativeVideoController build(AdModel ad) {
		NativeVideoController controller = new NativeVideoController(activity, parent, ad, "feed", false, true, false, null);
		controller.progressListener = progressListener;
		// The same listener mocks go to every controller a test builds, so counts on them add up
		// across controllers.
		controller.setPlayerListener(errorListener);
		controller.setStateListener(stateListener);
		return controller;
	}

	private NativeVideoController playing() {
		NativeVideoController controller = build(model);
		assertTrue(controller.playVideo(new VideoSource(URL, 640, 360, 0L)));
		// Preparation finishes only as the looper runs, so 500 ms of idle is given before the
		// player is expected to play.
		idle(Duration.ofMillis(500));
		assertTrue(player.isPlaying());
		return controller;
	}

	private VideoViewController view() {
		// Returns the first view built in the test, which is the one the first controller created.
		return views.constructed().get(0);
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void buildsNativeOrDefaultLayoutOnTheParent() {
		NativeVideoController nativeController = build(model);
		// AdModel(true) builds a NativeVideoLayout, passes the controller into the view's
		// constructor and also sets it through setController.
		assertTrue(viewArgs.get(0).get(1) instanceof NativeVideoLayout);
		assertSame(nativeController, viewArgs.get(0).get(5));
		verify(view()).setController(nativeController);

		List<List<?>> simpleArgs = new ArrayList<>();
		// AdModel(false) builds a SimpleVideoViewController with a DefaultVideoLayout instead. The
		// count check after the block shows that no second VideoViewController was built.
		try (MockedConstruction<SimpleVideoViewController> simple = mockConstruction(SimpleVideoViewController.class,
				(view, context) -> simpleArgs.add(context.arguments()))) {
			NativeVideoController defaultController = build(new AdModel(false));
			assertEquals(1, simple.constructed().size());
			assertTrue(simpleArgs.get(0).get(1) instanceof DefaultVideoLayout);
			verify(simple.constructed().get(0)).setController(defaultController);
		}
		assertEquals(1, views.constructed().size());
	}

	@Test
	public void playVideoHandsTheSourceToThePlayerOnce() {
		NativeVideoController controller = build(model);
		// An empty URL is refused before any player is created.
		assertFalse(controller.playVideo(new VideoSource("", 640, 360, 0L)));
		assertEquals(0, players);

		// A valid source becomes the player's data source and triggers the view's first-play and
		// attach calls. Playback starts once preparation runs.
		assertTrue(controller.playVideo(new VideoSource(URL, 640, 360, 0L)));
		assertEquals(DataSource.toDataSource(URL), shadowPlayer.getDataSource());
		verify(view()).onFirstPlay();
		verify(view()).attachTo(parent);
		idle(Duration.ofMillis(500));
		assertTrue(player.isPlaying());

		// A second call on the live player is reported and changes nothing.
		assertTrue(controller.playVideo(new VideoSource(URL, 640, 360, 0L)));
		assertEquals(1, players);
		assertTrue(ShadowLog.getLogsForTag("ApmHelper").stream().anyMatch(log -> log.msg.contains("twice playVideoUrl")));

		// A source the engine rejects outright (one unknown to the shadow player) fails the call.
		assertFalse(build(model).playVideo(new VideoSource("http://localhost/missing.mp4", 640, 360, 0L)));
	}

	@Test
	public void playerEventsReachTheViewAndListeners() {
		NativeVideoController controller = playing();
		// Loading has been hidden at least once by the time playback runs.
		verify(view(), atLeastOnce()).hideLoading();

		// The rendering-start info reaches the state listener once posted work runs.
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		idle(Duration.ZERO);
		verify(stateListener).onRenderStart();

		// After 20 s of idle, progress has been reported against the full 60000 ms, with the
		// latest captured position above 15000 ms.
		idle(Duration.ofSeconds(20));
		ArgumentCaptor<Long> position = ArgumentCaptor.forClass(Long.class);
		verify(progressListener, atLeastOnce()).onProgressUpdate(position.capture(), eq((long) LENGTH));
		assertTrue(position.getValue() > 15000L);
		verify(view(), atLeastOnce()).updateProgress(anyLong(), eq((long) LENGTH));

		// Another 60 s passes the clip's end: completion is reported, progress is set to 60000 of
		// 60000 and 100 percent, and the cover is shown with true.
		idle(Duration.ofSeconds(60));
		verify(progressListener).onPlaybackComplete(anyLong(), anyInt());
		verify(view()).updateProgress(LENGTH, LENGTH);
		verify(view()).updateProgressPercent(100);
		verify(view()).showCover(model, null, true);
		assertFalse(player.isPlaying());
	}

	@Test
	public void bufferingForEightSecondsShowsTheCover() {
		// With the construction mock closed, the controller builds real views: child 0 of its
		// layout is the cover and child 1 the loading view.
		views.close();
		playing();
		ViewGroup layout = (ViewGroup) parent.getChildAt(0);
		View cover = layout.getChildAt(0);
		View loading = layout.getChildAt(1);
		assertEquals(View.VISIBLE, cover.getVisibility());
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		// Rendering start hides the cover at once, without any idle.
		assertEquals(View.GONE, cover.getVisibility());

		// Buffering that ends in time leaves the video alone; 8 s of buffering shows the cover.
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		idle(Duration.ofSeconds(7));
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		idle(Duration.ofSeconds(5));
		assertEquals(View.GONE, loading.getVisibility());
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		// The cover is still hidden 7.9 s into buffering and shows by 8.1 s, so the timeout falls
		// between them. Loading is hidden when the cover appears.
		idle(Duration.ofMillis(7900));
		assertEquals(View.GONE, cover.getVisibility());
		idle(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals(View.GONE, loading.getVisibility());

		// Buffering that ends before the main thread runs its posts arms no timeout.
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		idle(Duration.ofSeconds(9));
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void aSourceThePlayerCannotOpenReachesTheErrorListener() {
		String missing = "http://localhost/missing.mp4";
		// The player throws an IOException for this source, yet playVideo still returns true. The
		// failure arrives later, after idle, as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
		assertTrue(build(model).playVideo(new VideoSource(missing, 640, 360, 0L)));
		idle(Duration.ZERO);
		verify(errorListener).onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		verify(progressListener).onPlaybackFailed(anyLong(), anyInt());
	}

	@Test
	public void errorCodesDecideWhetherThePlayerIsReleased() {
		playing();
		// An error with extra 0 is reported to both listeners but keeps the player alive and shows
		// no cover.
		shadowPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idle(Duration.ZERO);
		verify(errorListener).onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		verify(progressListener).onPlaybackFailed(anyLong(), anyInt());
		verify(view(), never()).showCover(any(), any(), anyBoolean());

		// Extra 800 is fatal whatever the code: cover, and the player is released.
		shadowPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 800);
		idle(Duration.ZERO);
		verify(errorListener).onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 800);
		verify(view()).showCover(model, null, false);
		assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());

		// Once the view is off the window only the IO error (-1004) is handled.
		playing();
		activity.setContentView(new View(activity));
		shadowPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		shadowPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		idle(Duration.ZERO);
		verify(errorListener, times(1)).onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		verify(progressListener, times(3)).onPlaybackFailed(anyLong(), anyInt());
	}

	@Test
	public void pauseResumeStopAndRelease() {
		NativeVideoController controller = playing();
		// stopPlayback pauses. resume plays again once the looper runs and calls restoreViews on
		// the view.
		controller.stopPlayback();
		assertFalse(player.isPlaying());
		controller.resume();
		idle(Duration.ZERO);
		assertTrue(player.isPlaying());
		verify(view()).restoreViews();

		// release ends the player and shows the cover with true, and a second release must not
		// throw.
		controller.release();
		assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
		verify(view()).showCover(model, null, true);
		controller.release();
	}

	@Test
	public void releaseAndReportSendsTheBreakOfAStartedPlay() {
		// VideoEventSender is mocked statically, so the play-break report is only recorded. With
		// true, the break is sent for the first view with a null third argument and playback
		// stops. With false nothing is sent, though the second player still reaches END.
		try (MockedStatic<VideoEventSender> sender = mockStatic(VideoEventSender.class)) {
			NativeVideoController stopped = playing();
			MediaPlayer first = player;
			stopped.releaseAndReport(true, 3);
			sender.verify(() -> VideoEventSender.sendPlayBreak(same(view()), any(), isNull()));
			assertFalse(first.isPlaying());

			playing().releaseAndReport(false, 3);
			sender.verifyNoMoreInteractions();
			assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
		}
	}

	@Test
	public void playClickPausesOrResumesAndFullScreenClickTogglesSound() {
		NativeVideoController controller = playing();
		// The first play click pauses, shows the pause state and flips the play button. The second
		// click resumes. The two full-screen clicks set the volume to 1 and then 0, report true
		// and false to the sound listener, and switch the container each time.
		controller.onPlayClick(null, parent);
		assertFalse(player.isPlaying());
		verify(view()).updatePlayButton(true, false);
		verify(view()).showPauseState();
		controller.onPlayClick(null, parent);
		assertTrue(player.isPlaying());
		verify(view()).updatePlayButton(false, false);

		SoundChangeListener sound = mock(SoundChangeListener.class);
		controller.soundListenerRef = new WeakReference<>(sound);
		controller.onFullScreenClick(null, parent, true);
		assertEquals(1F, shadowPlayer.getLeftVolume(), 0F);
		controller.onFullScreenClick(null, parent, true);
		assertEquals(0F, shadowPlayer.getLeftVolume(), 0F);
		verify(sound).onSoundChanged(true);
		verify(sound).onSoundChanged(false);
		verify(view(), times(2)).switchContainer(parent);
	}

	@Test
	public void networkLossPausesAndWifiResumes() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The test starts on a connected Wi-Fi network, so losing it later is a change the
		// controller sees.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		NativeVideoController controller = playing();
		List<Boolean> coverOnMainThread = new ArrayList<>();
		// Records which thread runs showCover(model, null, false). The check after it expects
		// exactly one call, on the main thread.
		doAnswer(call -> coverOnMainThread.add(Looper.myLooper() == Looper.getMainLooper())).when(view()).showCover(model, null, false);

		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Dropping the network and broadcasting the change pauses playback and reports state 0.
		// timeout lets the verify wait for the broadcast's work.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(Duration.ZERO);
		verify(stateListener, timeout(5000)).onPlayerStateChanged(0);
		assertEquals(List.of(true), coverOnMainThread);
		assertFalse(player.isPlaying());

		// State 4 hides the network tip and restarts playback.
		controller.changePlayerState(4);
		idle(Duration.ZERO);
		verify(view()).hideNetworkTip();
		assertTrue(player.isPlaying());
	}

	@Test
	public void releaseWithoutAutoPlayStopsListeningAndDropsPendingWork() {
		NativeVideoController controller = build(model);
		controller.setAutoPlay(false);
		assertTrue(controller.playVideo(new VideoSource(URL, 640, 360, 0L)));
		idle(Duration.ofMillis(500));
		// Buffering arms a cover timeout, and the release right after it must cancel that timeout
		// and stop network listening. Neither the 9 s idle nor the later network loss then reaches
		// the view or the state listener.
		shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		controller.release();

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(Duration.ofSeconds(9));
		verify(stateListener, never()).onPlayerStateChanged(anyInt());
		verify(view(), never()).showCover(any(), any(), anyBoolean());
	}
}
