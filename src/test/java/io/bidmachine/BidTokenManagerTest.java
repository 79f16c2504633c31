package io.bidmachine;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import android.content.Context;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.adcom.Placement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import banner.BannerRequestBuilder;
import banner.BannerSize;
import errors.AdError;
import interstitial.InterstitialRequestBuilder;
import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.TokenConfiguration;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;
import nativead.NativeRequestBuilder;
import rewarded.RewardedRequestBuilder;

@RunWith(RobolectricTestRunner.class)
public class BidTokenManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		BidTokenManager.configurations.clear();
		BidTokenManager.tokens.clear();
	}

	@Test
	public void buildsAnAdRequestForEachFormat() {
		try (MockedConstruction<BannerRequestBuilder> banners = mockConstruction(BannerRequestBuilder.class, withSettings().defaultAnswer(CALLS_REAL_METHODS));
				MockedConstruction<InterstitialRequestBuilder> interstitials = mockConstruction(InterstitialRequestBuilder.class, withSettings().defaultAnswer(CALLS_REAL_METHODS));
				MockedConstruction<RewardedRequestBuilder> rewardeds = mockConstruction(RewardedRequestBuilder.class, withSettings().defaultAnswer(CALLS_REAL_METHODS));
				MockedConstruction<NativeRequestBuilder> natives = mockConstruction(NativeRequestBuilder.class, withSettings().defaultAnswer(CALLS_REAL_METHODS),
						(builder, construction) -> builder.mediaAssetTypes = new ArrayList<>(List.of(MediaAssetType.All, MediaAssetType.All)))) {
			for (AdsFormat format : AdsFormat.values()) {
				assertEquals(format.name(), format != AdsFormat.Banner_728x90, BidTokenManager.createAdRequest(format) != null);
			}
			List<BannerSize> sizes = new ArrayList<>();
			for (BannerRequestBuilder builder : banners.constructed()) {
				sizes.add(builder.adSize);
			}
			assertEquals(List.of(BannerSize.Size_320x50, BannerSize.Size_320x50, BannerSize.Size_300x250, BannerSize.Adaptive), sizes);
			AdContentType[] types = {AdContentType.All, AdContentType.Static, AdContentType.Video};
			for (int i = 0; i < types.length; i++) {
				verify(interstitials.constructed().get(i)).withContentType(types[i]);
				verify(rewardeds.constructed().get(i)).setAdContentType(types[i]);
			}
			assertEquals(List.of(MediaAssetType.All), natives.constructed().get(0).mediaAssetTypes);
		}
	}

	@Test
	public void createsAStoredExpiringTokenForAPayloadAndRemovesItOnFailure() {
		Placement.VideoPlacement.Builder video = new Placement.VideoPlacement.Builder();
		video.getExtProtoList().add(new Any(mock(Message.class)));
		video.getExtProtoList().add(new Any(new HeaderBiddingPlacement(List.of("unit"))));
		List<Object> placements = new ArrayList<>(List.of(new Placement.DisplayPlacement.Builder()));
		List<Object> expirations = new ArrayList<>();
		BidTokenManager.configurations.put(AdsFormat.Interstitial, TokenConfiguration.newBuilder().setExpirationTime(120).build());
		try (MockedConstruction<AdRequest> requests = mockConstruction(AdRequest.class,
				(request, construction) -> when(request.collectPlacementFormats(any(), any(), any())).thenReturn(placements));
				MockedConstruction<BidToken> tokens = mockConstruction(BidToken.class, (token, construction) -> {
					when(token.getId()).thenReturn("token" + construction.getCount());
					expirations.add(construction.arguments().get(1));
				})) {
			// No ad unit collected (a display placement without extensions): no token.
			RequestTokenPayload.Builder payload = spy(new RequestTokenPayload.Builder());
			BidTokenManager.createBidToken(context, payload, AdsFormat.Banner);
			assertEquals("", payload.getTokenHashValue());
			assertTrue(tokens.constructed().isEmpty());

			// The unit of the extension that unpacks counts; the parent's configuration applies.
			placements.add(video);
			BidTokenManager.createBidToken(context, payload, AdsFormat.InterstitialVideo);
			BidToken token = tokens.constructed().get(0);
			assertEquals("token1", payload.getTokenHashValue());
			assertSame(token, BidTokenManager.tokens.get("token1"));
			verify(token).startExpiration();

			// No configuration: 300 seconds.
			BidTokenManager.createBidToken(context, new RequestTokenPayload.Builder(), AdsFormat.Rewarded);
			assertEquals(List.of(120, 300), expirations);

			// A failure removes the token whose id the payload holds, and stops its expiration.
			doThrow(new IllegalStateException()).when(payload).getPlacementBuilder();
			BidTokenManager.createBidToken(context, payload, AdsFormat.Interstitial);
			assertFalse(BidTokenManager.tokens.containsKey("token1"));
			verify(token).stopExpiration();
		}
	}

	@Test
	public void removesATokenAndReportsATokenError() {
		BidToken token = mock(BidToken.class);
		BidTokenManager.tokens.put("id", token);
		assertNull(BidTokenManager.removeBidToken("other"));
		assertSame(token, BidTokenManager.removeBidToken("id"));
		verify(token).stopExpiration();
		assertTrue(BidTokenManager.tokens.isEmpty());

		BidTokenManager.reportTokenError(AdsFormat.RewardedVideo, new AdError());
		BidTokenManager.reportTokenError(null, new AdError());
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BidMachineTrackingObject")) {
			logged.add(item.msg);
		}
		assertEquals(List.of("GetBidToken Rewarded failed", "GetBidToken null failed"), logged);
	}
}
