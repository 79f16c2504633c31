/*
 * Tests BidTokenManager's static maps. configurations maps an AdsFormat to a TokenConfiguration
 * with an expiry in seconds and ad networks. tokens maps a token id to its BidToken.
 * createBidToken fills a payload and stores a token, which a main-looper task removes when its
 * expiry runs out. removeBidToken and a call with a null format remove it too. The maps are
 * static, so tearDown clears both after each test; otherwise tokens and configurations would carry
 * over into later tests.
 */
package io.bidmachine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import errors.AdError;
import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.TokenConfiguration;

@RunWith(RobolectricTestRunner.class)
public class BidTokenManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		BidTokenManager.configurations.clear();
		BidTokenManager.tokens.clear();
	}

	/**
	 * A format configured with zero networks is allowed and yields no token, as the second test
	 * shows.
	 */
	private static void configure(AdsFormat format, int seconds, String... networks) {
		TokenConfiguration.Builder builder = TokenConfiguration.newBuilder().setExpirationTime(seconds);
		for (String network : networks) {
			builder.addAdNetworks(network);
		}
		BidTokenManager.configurations.put(format, builder.build());
	}

	/**
	 * createBidToken fills this empty builder. Its token hash value stays empty when no token was
	 * made.
	 */
	private RequestTokenPayload.Builder token(AdsFormat format) {
		RequestTokenPayload.Builder payload = new RequestTokenPayload.Builder();
		BidTokenManager.createBidToken(context, payload, format);
		return payload;
	}

	@Test
	public void createsAStoredTokenThatExpires() {
		// InterstitialVideo has no configuration of its own: its parent's applies.
		configure(AdsFormat.Interstitial, 45, "network");
		RequestTokenPayload.Builder payload = token(AdsFormat.InterstitialVideo);
		String id = payload.getTokenHashValue();
		assertTrue(BidTokenManager.tokens.containsKey(id));
		assertEquals(List.of("network"), payload.getPlacementBuilder().getHbPlacement().getAdUnitsList());

		// At 44 s the 45 s expiry has not yet run; one more second reaches it and the token is
		// gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
		assertTrue(BidTokenManager.tokens.containsKey(id));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(BidTokenManager.tokens.containsKey(id));
	}

	@Test
	public void makesATokenForEachFormatWithARequestAndANetwork() {
		for (AdsFormat format : new AdsFormat[] {AdsFormat.Banner, AdsFormat.Interstitial, AdsFormat.Rewarded, AdsFormat.Native}) {
			configure(format, 45, "network");
		}
		// The format's own configuration comes before its parent's: it names no network, so no token.
		configure(AdsFormat.InterstitialStatic, 45);
		// Every format gets a token except two. Banner_728x90 gets none even though Banner is
		// configured. InterstitialStatic gets none because its own configuration, which names no
		// network, wins over its parent's.
		for (AdsFormat format : AdsFormat.values()) {
			boolean made = format != AdsFormat.Banner_728x90 && format != AdsFormat.InterstitialStatic;
			assertEquals(format.name(), made, !token(format).getTokenHashValue().isEmpty());
		}
		// Every token made stays in the map under its own id, so the count is all formats minus
		// those two.
		assertEquals(AdsFormat.values().length - 2, BidTokenManager.tokens.size());
	}

	@Test
	public void removesATokenOnRequestAndOnFailureAndReportsATokenError() {
		configure(AdsFormat.Banner, 45, "network");
		String id = token(AdsFormat.Banner).getTokenHashValue();
		BidToken token = BidTokenManager.tokens.get(id);
		// An unknown id gives null. The known id gives back the stored token and removes it from
		// the map.
		assertNull(BidTokenManager.removeBidToken("other"));
		assertSame(token, BidTokenManager.removeBidToken(id));

		// A failure (no format) removes the token whose id the payload holds.
		RequestTokenPayload.Builder payload = token(AdsFormat.Banner);
		BidTokenManager.createBidToken(context, payload, null);
		assertTrue(BidTokenManager.tokens.isEmpty());
		// Both expirations were stopped.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		// Both reports are logged under the BidMachineTrackingObject tag. RewardedVideo appears as
		// "Rewarded" and a null format as "null".
		BidTokenManager.reportTokenError(AdsFormat.RewardedVideo, new AdError());
		BidTokenManager.reportTokenError(null, new AdError());
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BidMachineTrackingObject")) {
			logged.add(item.msg);
		}
		assertEquals(List.of("GetBidToken Rewarded failed", "GetBidToken null failed"), logged);
	}
}
