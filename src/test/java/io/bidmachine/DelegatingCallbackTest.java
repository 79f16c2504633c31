/*
 * Tests DelegatingCallback, which forwards calls to the target it is built with; each test pairs a
 * target with an int. The pairs are AdRequest with 0, AuctionTask and InitRequestHandler with 1,
 * NetworkConfig with 2, AppSetIdHolder with 3, NetworkAdapter with 4 and AdView with 6. An
 * AuctionTask success also goes through AdResponseManager, whose response list and
 * placementControls tearDown empties after each test. The mocks for the network ad unit manager
 * and the auction's AdRequest let the tests check the order of notifications.
 */
package io.bidmachine;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.appset.AppSetIdInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import appset.AppSetIdHolder;
import auction.AuctionTask;
import errors.AdError;
import io.bidmachine.protobuf.AdCacheControl;
import io.bidmachine.protobuf.AdCachePlacementControl;
import io.bidmachine.protobuf.InitResponse;

@RunWith(RobolectricTestRunner.class)
public class DelegatingCallbackTest {
	private final Object target = new Object();
	private final NetworkAdUnitManager units = mock(NetworkAdUnitManager.class);
	private final AdRequest auctionRequest = mock(AdRequest.class);

	@After
	public void tearDown() {
		AdResponseManager.getInstance().responses.clear();
		AdResponseManager.placementControls.clear();
	}

	/**
	 * A spy, so finish() calls can be verified. Its callback holds the mocked auction request and
	 * the "api" and "auction-url" values checked later.
	 */
	private AuctionTask task() {
		return spy(new AuctionTask(units, target, new AdRequestAuctionCallback(auctionRequest, "api", "auction-url")));
	}

	/**
	 * Builds a cache-enabled response of the given ad type and price, the fields the caching test
	 * compares.
	 */
	private static AdResponse response(AdsType type, double price) {
		AdResponse response = new AdResponse();
		response.cacheControl = AdCacheControl.AD_CACHE_CONTROL_ENABLED;
		response.adRequestParameters = new AdRequestParameters(type);
		response.auctionResult = new AuctionResult();
		response.auctionResult.price = price;
		return response;
	}

	@Test
	public void routesApiResults() {
		AdError error = new AdError();
		AdResponse response = new AdResponse();
		AdRequest request = mock(AdRequest.class);
		// With 0 and an AdRequest, failure and success go straight to the request's API handlers.
		new DelegatingCallback(request, 0).handleFailure(error);
		new DelegatingCallback(request, 0).handleSuccess(response);
		verify(request).processApiRequestFail(error);
		verify(request).processApiRequestSuccess(response);

		AuctionTask task = task();
		// On failure, the auction manager is told of a null result and cleared before the request
		// hears of the failure. The task finishes last.
		new DelegatingCallback(task, 1).handleFailure(error);
		InOrder failure = inOrder(units, auctionRequest, task);
		failure.verify(units).notifyNetworkAuctionResult(null);
		failure.verify(units).notifyNetworkClearAuction();
		failure.verify(auctionRequest).processApiRequestLoadedFail("api", error);
		failure.verify(task).finish();

		response.networkAuction = "network auction";
		// On success the response's status becomes 2. The auction result and then the auction URL
		// are passed on before the request gets the response, and the task finishes last.
		new DelegatingCallback(task, 1).handleSuccess(response);
		assertEquals(2, response.getStatus());
		InOrder success = inOrder(units, auctionRequest, task);
		success.verify(units).notifyNetworkAuctionResult("network auction");
		success.verify(auctionRequest).setAuctionUrl("auction-url");
		success.verify(auctionRequest).processApiRequestSuccess(response);
		success.verify(task).finish();

		// No callback: the response is left evictable (status 1).
		AdResponse unclaimed = new AdResponse();
		new DelegatingCallback(new AuctionTask(units, target, null), 1).handleSuccess(unclaimed);
		assertEquals(1, unclaimed.getStatus());

		// Canceled task: the response is released (still cached), nothing is notified, the task is not finished.
		task.isCanceled.set(true);
		// Spied so release() can be verified.
		AdResponse canceled = spy(response(AdsType.Banner, 1.0));
		new DelegatingCallback(task, 1).handleSuccess(canceled);
		assertEquals(1, canceled.getStatus());
		verify(canceled).release();
		assertEquals(List.of(canceled), AdResponseManager.getInstance().responses);
		verify(auctionRequest, never()).processApiRequestSuccess(canceled);
		// Both finishes come from the failure and success above; the canceled path adds none.
		verify(task, times(2)).finish();
	}

	@Test
	public void cachesMatchingResponsesWithinTheLimits() {
		// Cap 3 matching responses, at most 2 retained (the default); another type never counts.
		AdResponseManager.placementControls.put("Banner", new AdCachePlacementControl(0, 3));
		AdResponse other = response(AdsType.Interstitial, 0.1);
		other.setStatus(1);
		List<AdResponse> cached = AdResponseManager.getInstance().responses;
		cached.add(other);
		// The prices set the evictions below: r2 (0.5) is the cheapest when r4 (0.9) arrives, and
		// r5 (0.7) costs less than r3 (0.8).
		AdResponse r1 = response(AdsType.Banner, 1.0);
		AdResponse r2 = response(AdsType.Banner, 0.5);
		AdResponse r3 = response(AdsType.Banner, 0.8);
		AdResponse r4 = response(AdsType.Banner, 0.9);
		AdResponse r5 = response(AdsType.Banner, 0.7);
		for (AdResponse response : List.of(r1, r2, r3)) {
			new DelegatingCallback(task(), 1).handleSuccess(response);
		}
		// The third retained one downgraded the first to status 1.
		assertEquals(List.of(other, r1, r2, r3), cached);
		assertEquals(List.of(1, 2, 2), List.of(r1.getStatus(), r2.getStatus(), r3.getStatus()));
		// Full: r2 is downgraded and, cheaper than r1, evicted for r4.
		new DelegatingCallback(task(), 1).handleSuccess(r4);
		assertEquals(List.of(other, r1, r3, r4), cached);
		// Full: r3 is downgraded and becomes the candidate; r5 costs less, so it is not cached but still delivered.
		new DelegatingCallback(task(), 1).handleSuccess(r5);
		assertEquals(List.of(other, r1, r3, r4), cached);
		assertEquals(1, r3.getStatus());
		verify(auctionRequest).processApiRequestSuccess(r5);
	}

	@Test
	public void reportsNetworkInitResults() {
		NetworkAdapter adapter = new NetworkAdapter();
		InternalNetworkInitializationCallback waiting = mock(InternalNetworkInitializationCallback.class);
		// onSuccess must mark the adapter initialized and no longer initializing before the
		// waiting callbacks run. The answer asserts this from inside the callback.
		DelegatingCallback callback = new DelegatingCallback(adapter, 4);
		adapter.isInitializing.set(true);
		adapter.initializeCallbackSet.add(waiting);
		doAnswer(call -> {
			assertTrue(adapter.isInitialized.get());
			assertFalse(adapter.isInitializing.get());
			return null;
		}).when(waiting).onSuccess(adapter);
		callback.onSuccess();
		verify(waiting).onSuccess(adapter);
		assertTrue(adapter.initializeCallbackSet.isEmpty());

		adapter.isInitializing.set(true);
		adapter.initializeCallbackSet.add(waiting);
		// A failure passes its message on and leaves the adapter neither initialized nor
		// initializing, with the waiting set emptied.
		callback.onFail("no network");
		verify(waiting).onFail(adapter, "no network");
		assertFalse(adapter.isInitialized.get());
		assertFalse(adapter.isInitializing.get());
		assertTrue(adapter.initializeCallbackSet.isEmpty());
	}

	@Test
	public void givesConfigParams() {
		// The override returns null for an empty typed map, so empty entries drop out; other maps
		// go through the parent conversion.
		NetworkConfig config = new NetworkConfig() {
			@Override
			public Map<String, String> prepareTypedMediationConfig(Map<String, Object> typed) {
				return typed.isEmpty() ? null : super.prepareTypedMediationConfig(typed);
			}
		};
		config.networkParams.put("app_id", "42");
		DelegatingCallback params = new DelegatingCallback(config, 2);
		assertEquals("42", params.getFromNetworkParams("app_id"));
		// Adding to the returned map leaves config.networkParams unchanged, so obtainNetworkParams
		// hands out a copy.
		params.obtainNetworkParams().put("extra", "x");
		assertEquals(Map.of("app_id", "42"), config.networkParams);
		assertEquals("42", params.removeFromNetworkParams("app_id"));
		assertTrue(config.networkParams.isEmpty());

		// Before any typed configs are set, both forms give null.
		assertNull(params.obtainNetworkMediationConfigs());
		assertNull(params.obtainNetworkMediationConfigs(AdsFormat.Banner));
		config.typedMediationConfigs = new EnumMap<>(AdsFormat.class);
		// Banner holds a null, an empty map and one map with unit 7; Native holds only an empty
		// map; Interstitial has no entry. Only Banner survives, with its one non-empty map and the
		// value turned into the string "7".
		config.typedMediationConfigs.put(AdsFormat.Banner, Arrays.asList(null, Map.of(), Map.of("unit", 7)));
		config.typedMediationConfigs.put(AdsFormat.Native, List.of(Map.of()));
		assertEquals(Map.of(AdsFormat.Banner, List.of(Map.of("unit", "7"))),
				params.obtainNetworkMediationConfigs(AdsFormat.Banner, AdsFormat.Native, AdsFormat.Interstitial));
	}

	@Test
	public void forwardsListenerCallsAsTheAdView() {
		AdView view = spy(new AdView());
		DelegatingCallback callback = new DelegatingCallback(view, 6);
		IAd inner = mock(IAd.class);
		AdError error = new AdError();
		// With no external listener, a load still makes the view call performShow.
		callback.onAdLoaded(inner);
		verify(view).performShow();

		AdListener listener = mock(AdListener.class);
		view.externalListener = listener;
		// With a listener, each event is passed on with the AdView as its source, not the inner
		// ad. This load calls performShow again, two calls in all.
		callback.onAdLoaded(inner);
		callback.onAdLoadFailed(inner, error);
		callback.onAdShowFailed(inner, error);
		callback.onAdImpression(inner);
		callback.onAdClicked(inner);
		callback.onAdExpired(inner);
		verify(listener).onAdLoaded(view);
		verify(listener).onAdLoadFailed(view, error);
		verify(listener).onAdShowFailed(view, error);
		verify(listener).onAdImpression(view);
		verify(listener).onAdClicked(view);
		verify(listener).onAdExpired(view);
		verify(view, times(2)).performShow();
	}

	@Test
	public void keepsOnlyTheDeveloperScopedAppSetId() {
		AppSetIdHolder holder = new AppSetIdHolder();
		DelegatingCallback callback = new DelegatingCallback(holder, 3);
		// An id of app scope is ignored; only a developer-scoped id is stored.
		callback.onSuccess(new AppSetIdInfo("app-id", AppSetIdInfo.SCOPE_APP));
		assertNull(holder.appSetId);
		callback.onSuccess(new AppSetIdInfo("developer-id", AppSetIdInfo.SCOPE_DEVELOPER));
		assertEquals("developer-id", holder.appSetId);
	}

	@Test
	public void retriesInitWithBackOff() {
		InitManager manager = new InitManager();
		int[] retries = {0};
		// retryTask only counts its runs, so the scheduling can be observed.
		manager.retryTask = () -> retries[0]++;
		manager.initListener = mock(InitListener.class);
		manager.trackingObject = mock(BidMachineTrackingObject.class);
		DelegatingCallback callback = new DelegatingCallback(new InitRequestHandler(manager), 1);
		AdError error = new AdError();
		List<Long> delays = new ArrayList<>();
		// Each failure doubles the delay from 1 s up to a 60 s cap: 1000, 2000, 4000, 8000, 16000,
		// 32000, then 64000 is held at 60000, twice.
		for (int i = 0; i < 8; i++) {
			callback.onInitLoadingFailed(error);
			delays.add(manager.retryDelay);
		}
		assertEquals(List.of(1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 60000L, 60000L), delays);
		verify(manager.initListener, times(8)).onInitLoadingFailed(error);
		verify(manager.trackingObject, times(8)).eventFinish(TrackEventType.InitLoading, null, null, error);
		// After 1 s of looper time only the retry due at 1 s has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, retries[0]);

		// Success resets the back-off and cancels the scheduled retries.
		InitResponse response = new InitResponse();
		callback.onSuccess(response);
		assertEquals(0L, manager.retryDelay);
		verify(manager.initListener).onSuccess(response);
		verify(manager.trackingObject).eventFinish(TrackEventType.InitLoading, null, null, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(1, retries[0]);

		// With requests pending, the retry runs at once and the listener is not told.
		manager.pendingRequests.add(new Object());
		callback.onInitLoadingFailed(error);
		assertEquals(0L, manager.retryDelay);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, retries[0]);
		verify(manager.initListener, times(8)).onInitLoadingFailed(error);
	}
}
