/*
 * Robolectric tests that drive the bridge package's callback classes directly and check that each
 * one passes its work on to the core, the session tracker, the data cache or the next task. The
 * tests share one SdkCore and a ConfigCheckOuter that points at it. Work that a callback posts to
 * the main looper is run by idling the shadow looper, and idleFor moves the clock forward so
 * delayed posts come due. The SdkManager singleton is replaced after every test, because some
 * tests set fields on it or swap in a mock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance for each test, so fields set on this core do not carry over
	 * from one test to the next.
	 */
	private final SdkCore core = new SdkCore();
	private final ConfigCheckOuter outer = new ConfigCheckOuter();

	@Before
	public void setUp() {
		// Callbacks built from outer reach the core through this field, so it must be set before
		// any of them runs.
		outer.core = core;
	}

	@After
	public void tearDown() {
		// Tests set supported and delay on the shared instance or replace it with a mock, and a
		// new manager keeps either change out of the next test.
		SdkManager.instance = new SdkManager();
	}

	private static void idleMain() {
		// Runs only the tasks that are already due on the main looper, without moving the clock,
		// so delayed posts stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aForcedReloadRunsTheConfigRequestThroughTheCache() {
		core.dataCache = new DataCache();
		List<String> asked = new ArrayList<>();
		// The requestor records each URL it is asked for, so the test can tell whether the client
		// was ever called.
		core.configRequestor = (url, handler) -> asked.add(url);
		// ConfigRequestTask's first step is its decoder, which sets XorDecodeLock.index to 0
		XorDecodeLock.index = -1;
		// Without the forced flag, nothing reaches the config request: after idling, the marker is
		// still -1.
		new ConfigLoader(core, false, app, false, null, false).onReady();
		idleMain();
		assertEquals(-1, XorDecodeLock.index);

		// With the flag set, the request is posted rather than run at once, so the marker changes
		// only after the main looper idles.
		new ConfigLoader(core, true, app, false, null, false).onReady();
		assertEquals(-1, XorDecodeLock.index);
		idleMain();
		// it ran, and failed for want of the hidden config URL before it asked the client
		assertEquals(0, XorDecodeLock.index);
		assertTrue(asked.isEmpty());
	}

	@Test
	public void adCallbacksHandOnToTheCoresListener() {
		ISAdQualityAdType type = new ISAdQualityAdType();
		AdListenerForwarder forwarder = new AdListenerForwarder(outer);
		// This call comes before adListener is set and must not fail; it reaches no listener,
		// which is why each verify below expects exactly one call.
		forwarder.adDisplayed("ad", type);
		core.adListener = mock(ISAdQualityAdListener.class);
		forwarder.adDisplayed("ad", type);
		forwarder.adClosed("ad", type);
		verify(core.adListener).adDisplayed("ad", type);
		verify(core.adListener).adClosed("ad", type);
	}

	@Test
	public void initCallbacksHandOnToTheCore() {
		// CALLS_REAL_METHODS keeps the static methods working while recording their calls, so
		// verify can check the core and arguments each adapter passes.
		try (MockedStatic<SdkCore> sdk = mockStatic(SdkCore.class, CALLS_REAL_METHODS)) {
			InitListenerAdapter adapter = new InitListenerAdapter(outer);
			adapter.adQualitySdkInitFailed(ISAdQualityInitError.NO_NETWORK_CONNECTION, "offline");
			sdk.verify(() -> SdkCore.notifyInitFailed(core, ISAdQualityInitError.NO_NETWORK_CONNECTION, "offline"));
			adapter.adQualitySdkInitSuccess();
			sdk.verify(() -> SdkCore.notifyInitSuccess(core));
			new InitCompleteCallback(outer).onCallback();
			sdk.verify(() -> SdkCore.startLoading(core));
		}

		ISAdQualityInitListener listener = mock(ISAdQualityInitListener.class);
		// A null entry sits next to a real listener; the notifier must skip it, and the set is
		// empty once it has run.
		core.initListeners = new HashSet<>(Arrays.asList(listener, null));
		new InitSuccessNotifier(core).run();
		verify(listener).adQualitySdkInitSuccess();
		assertTrue(core.initListeners.isEmpty());

		ISAdQualitySegment segment = new ISAdQualitySegment();
		// The reporter runs with the core marked initialized and a segment listener in place.
		core.initialized = true;
		core.segmentListener = mock(SdkCore.SegmentListener.class);
		new SegmentReporter(core, segment).run();
		verify(core.segmentListener).onSegment(segment);
	}

	@Test
	public void aSupportedKeyIsLoadedThenMappedAfterTheManagersDelay() {
		// Supported with a 3000 ms delay: the key loads at once, but mapping waits for the delay.
		SdkManager.instance.supported = true;
		SdkManager.instance.delay = 3000;
		DataCache cache = new DataCache();
		cache.data = new HashMap<>();
		cache.ready = true;
		Map<String, String> params = Map.of();
		Runnable done = mock(Runnable.class);
		// Running the task only posts the load, so the data map is still empty right after run.
		new DataCache$1(cache, "key", app, "name", List.of(), params, done).run();
		assertTrue(cache.data.isEmpty());
		idleMain();
		// The tasks that were due have run, but map stays null because mapping is posted 3000 ms
		// later.
		assertNull(cache.map);
		// Moving the clock 3 s forward reaches the delayed post: map becomes the very same params
		// instance, and done runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertSame(params, cache.map);
		verify(done).run();

		// a cache that is not ready loads the key but never maps it
		DataCache idle = new DataCache();
		new DataCache$1(idle, "key", app, "name", List.of(), params, done).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(idle.map);
		// verify counts every call on the mock, so still exactly one run means the idle cache
		// never called done.
		verify(done).run();
	}

	@Test
	public void aReportedEventReachesTheNextTask() throws Exception {
		SessionTracker tracker = new SessionTracker();
		List<JSONObject> stored = new ArrayList<>();
		// The store is a functional field, so a method reference collects each stored event.
		tracker.store = stored::add;
		List<String> ran = new ArrayList<>();
		Task next = new Task() {
			@Override
			public void run() {
				ran.add("next");
			}
		};
		JSONObject event = new JSONObject().put("n", 1);
		// The event is stored and then the next task runs, both before onEventGenerated returns.
		new ReportEventHandler(tracker, next).onEventGenerated(event);
		assertEquals(List.of(event), stored);
		assertEquals(List.of("next"), ran);
	}

	@Test
	public void sessionCallbacksHandOnToTheTracker() {
		// SessionStarter must pass the core's own listener object, and the mock checks it by
		// identity.
		core.sessionListener = new Object();
		SdkManager.instance = mock(SdkManager.class);
		new SessionStarter(outer).onReady();
		verify(SdkManager.instance).startSession(core.sessionListener);

		SessionTracker tracker = mock(SessionTracker.class);
		ActivityLifecycleListener lifecycle = new ActivityLifecycleListener(tracker);
		List<String> calls = new ArrayList<>();
		// pause and the static resumeTracking both write to one list, so the order of the calls
		// can be compared.
		doAnswer(call -> calls.add("pause")).when(tracker).pause();
		try (MockedStatic<SessionTracker> sessions = mockStatic(SessionTracker.class, CALLS_REAL_METHODS)) {
			sessions.when(() -> SessionTracker.resumeTracking(tracker)).thenAnswer(call -> calls.add("resume"));
			// moving to a second activity: it resumes before the first one stops, and tracking stays on
			RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(lifecycle);
			ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
			first.pause();
			Robolectric.buildActivity(Activity.class).setup();
			first.stop();
			RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
			// The first activity resumes, then pauses, then the second one resumes; stopping the
			// first after that adds no entry.
			assertEquals(List.of("resume", "pause", "resume"), calls);

			// a connection error retries the flush after the tracker's delay, or at once when forced
			SessionTracker retrying = new SessionTracker();
			retrying.handler = new Handler(Looper.getMainLooper());
			retrying.retryDelay = 5000;
			// Not forced, so the flush is posted with retryDelay, which is 5000 ms.
			new ConnectivityChangeHandler(retrying, false).onError(500);
			idleMain();
			// Idling runs only tasks that are already due, so the 5000 ms retry has not flushed
			// yet.
			sessions.verify(() -> SessionTracker.flushEvents(retrying), never());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			sessions.verify(() -> SessionTracker.flushEvents(retrying));
			// Forced, so the flush is posted with no delay and one idle brings the count of
			// flushes to two.
			new ConnectivityChangeHandler(retrying, true).onError(500);
			idleMain();
			sessions.verify(() -> SessionTracker.flushEvents(retrying), times(2));
		}
	}

	@Test
	public void uploadCallbacksStoreSendAndHandTheAnswerOn() throws Exception {
		SessionTracker tracker = new SessionTracker();
		tracker.store = mock(SessionTracker.Store.class);
		tracker.sender = mock(SessionTracker.Sender.class);
		// The upload URL is baseUrl passed through urlBuilder: "events/" plus "upload" gives
		// "events/upload".
		tracker.urlBuilder = base -> base + "upload";
		tracker.baseUrl = "events/";
		ResponseListener answers = mock(ResponseListener.class);
		EventGeneratedHandler handler = new EventGeneratedHandler(tracker, new JSONArray(), List.of(), answers);
		JSONObject event = new JSONObject().put("n", 1);
		handler.onEventGenerated(event);
		verify(tracker.store).store(event);
		// Captures the listener handed to the sender, so the server's answer can be played back by
		// hand.
		ArgumentCaptor<ResponseListener> callback = ArgumentCaptor.forClass(ResponseListener.class);
		verify(tracker.sender).send(eq("events/upload"), eq(event), callback.capture());

		AdResponse response = mock(AdResponse.class);
		callback.getValue().onReport(response, "queued");
		// The answer is posted to the main looper, so the caller's listener is not touched until
		// the looper idles.
		verifyNoInteractions(answers);
		idleMain();
		verify(answers).onReport(response, "queued");
	}
}
