/*
 * Each ad format has its own load method, all taking a Context, the placement to fill and a
 * handler of that format's type.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import placement.PlacementInfo;

/**
 * Loads interstitial, rewarded and banner ads for a placement.
 */
public interface d {
    void c(Context context, PlacementInfo placementInfo, ScarInterstitialAdHandler scarInterstitialAdHandler);
    void b(Context context, PlacementInfo placementInfo, ScarRewardedAdHandler scarRewardedAdHandler);
    /**
     * Banner loading alone also takes the BannerView to fill and the requested banner width and
     * height.
     */
    void a(Context context, BannerView bannerView, PlacementInfo placementInfo, int bannerWidth, int bannerHeight, ScarBannerAdHandler scarBannerAdHandler);
}
