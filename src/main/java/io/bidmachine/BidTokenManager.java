/*
 * Builds header-bidding bid tokens for each ad format. A format becomes a default ad request, and
 * its token configuration is resolved. The networks' placement extensions are then merged into one
 * placement, and a token is stored and written into the caller's payload. Static maps hold the
 * per-format configurations and the live tokens keyed by id, so removeBidToken can later take a
 * token out and stop its expiration. Token errors for a format are reported through the shared
 * tracker.
 */
package io.bidmachine;

import android.content.Context;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.adcom.Placement;

import banner.BannerRequestBuilder;
import banner.BannerSize;
import common.Logger;
import errors.AdError;
import interstitial.InterstitialRequestBuilder;
import nativead.NativeRequestBuilder;
import rewarded.RewardedRequestBuilder;

import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.TokenConfiguration;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BidTokenManager {
    /**
     * Shared tracker on which reportTokenError finishes GetBidToken events.
     */
    public static final BidMachineTrackingObject tracker = new BidMachineTrackingObject();
    /**
     * Token settings per format; createBidToken tries the exact format, then its parent, then a
     * built-in default.
     */
    public static final ConcurrentHashMap<AdsFormat, TokenConfiguration> configurations = new ConcurrentHashMap<>();
    /**
     * Live tokens keyed by token id, in a concurrent map so puts and removes need no outside lock.
     */
    public static final ConcurrentHashMap<String, BidToken> tokens = new ConcurrentHashMap<>();

    /**
     * Each extension that unpacks as a HeaderBiddingPlacement adds its ad units; one that fails to
     * unpack is skipped, so the rest still count.
     */
    public static void addExtensionsToPlacement(HeaderBiddingPlacement.Builder placement, List<Any> extensions) {
        for (Any any : extensions) {
            try {
                placement.addAllAdUnits(any.unpack(HeaderBiddingPlacement.class).getAdUnitsList());
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns null for formats with no case here, and createBidToken then produces no token. Banner
     * and Banner_320x50 both map to a 320x50 banner.
     */
    public static AdRequest createAdRequest(AdsFormat adsFormat) {
        switch (adsFormat) {
            case Banner:
            case Banner_320x50: {
                BannerRequestBuilder bannerBuilder = new BannerRequestBuilder();
                bannerBuilder.adSize = BannerSize.Size_320x50;
                return bannerBuilder.build();
            }
            case Banner_300x250: {
                BannerRequestBuilder bannerBuilder = new BannerRequestBuilder();
                bannerBuilder.adSize = BannerSize.Size_300x250;
                return bannerBuilder.build();
            }
            case Banner_Adaptive: {
                BannerRequestBuilder bannerBuilder = new BannerRequestBuilder();
                bannerBuilder.adSize = BannerSize.Adaptive;
                return bannerBuilder.build();
            }
            case Interstitial:
                return new InterstitialRequestBuilder().withContentType(AdContentType.All).build();
            case InterstitialStatic:
                return new InterstitialRequestBuilder().withContentType(AdContentType.Static).build();
            case InterstitialVideo:
                return new InterstitialRequestBuilder().withContentType(AdContentType.Video).build();
            case Rewarded:
                return new RewardedRequestBuilder().setAdContentType(AdContentType.All).build();
            case RewardedStatic:
                return new RewardedRequestBuilder().setAdContentType(AdContentType.Static).build();
            case RewardedVideo:
                return new RewardedRequestBuilder().setAdContentType(AdContentType.Video).build();
            case Native: {
                NativeRequestBuilder nativeBuilder = new NativeRequestBuilder();
                // Replaces the builder's default media types with the single All value.
                MediaAssetType[] assetTypes = {MediaAssetType.All};
                nativeBuilder.mediaAssetTypes.clear();
                nativeBuilder.mediaAssetTypes.addAll(Arrays.asList(assetTypes));
                return nativeBuilder.build();
            }
        }
        return null;
    }

    /**
     * Does nothing when the format has no default request or when no network supplies an ad unit;
     * on success the payload receives the placement and the token id. Any throwable removes the
     * token whose id the payload carries at that moment.
     */
    public static void createBidToken(final Context context, final RequestTokenPayload.Builder payload, final AdsFormat adsFormat) {
        try {
            final AdRequest adRequest = createAdRequest(adsFormat);
            if (adRequest != null) {
                NetworkRegistry.registerAndInitializeCoreNetworks(context);
                // Lookup order is exact format, then parent format, so a subformat with no entry
                // of its own uses its parent's entry.
                TokenConfiguration configuration = configurations.get(adsFormat);
                if (configuration == null) {
                    AdsFormat parent = adsFormat.getParent();
                    if (parent != null) {
                        configuration = configurations.get(parent);
                    }
                }
                if (configuration == null) {
                    // Fallback when neither the format nor its parent has an entry: expiration 300
                    // and no listed networks.
                    configuration = TokenConfiguration.newBuilder().setExpirationTime(300).build();
                }
                // Asks the request for per-network placement builders, limited to the networks
                // named in the resolved configuration.
                List placementFormats = adRequest.collectPlacementFormats(context, configuration.getAdNetworksList(), null);
                HeaderBiddingPlacement.Builder placementBuilder = HeaderBiddingPlacement.newBuilder();
                // Only display and video placement builders supply extensions; other builder types
                // are passed over, and the cast assumes every entry is a protobuf builder.
                for (Object placementFormat : placementFormats) {
                    Message.Builder builder = (Message.Builder) placementFormat;
                    if (builder instanceof Placement.DisplayPlacement.Builder) {
                        addExtensionsToPlacement(placementBuilder, ((Placement.DisplayPlacement.Builder) builder).getExtProtoList());
                    } else if (builder instanceof Placement.VideoPlacement.Builder) {
                        addExtensionsToPlacement(placementBuilder, ((Placement.VideoPlacement.Builder) builder).getExtProtoList());
                    }
                }
                // No token is made when no extension supplied an ad unit.
                if (!placementBuilder.getAdUnitsList().isEmpty()) {
                    final BidToken bidToken = new BidToken(adRequest, configuration.getExpirationTime(), new com.explorestack.protobuf.adcom.d(10));
                    // The token goes into the shared map before its expiration starts and before
                    // its id is written into the payload.
                    tokens.put(bidToken.getId(), bidToken);
                    bidToken.startExpiration();
                    payload.getPlacementBuilder().setHbPlacement(placementBuilder);
                    payload.setTokenHashValue(bidToken.getId());
                    Logger.logObject("BidTokenManager", new BidTokenLogWriter(bidToken, 0));
                    return;
                }
                return;
            }
            return;
        } catch (Throwable throwable) {
            removeBidToken(payload.getTokenHashValue());
        }
    }

    /**
     * Returns null when no token has the id; otherwise the token's expiration is stopped as it
     * leaves the map.
     */
    public static BidToken removeBidToken(String id) {
        BidToken token = tokens.remove(id);
        if (token != null) {
            token.stopExpiration();
        }
        return token;
    }

    public static void reportTokenError(AdsFormat adsFormat, AdError error) {
        // A null format reports a null ads type instead of failing.
        tracker.eventFinish(TrackEventType.GetBidToken, adsFormat != null ? adsFormat.getAdsType() : null, null, error);
    }
}
