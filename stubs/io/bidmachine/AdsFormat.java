// Stand-in for an ad SDK's ad format enum (io.bidmachine.AdsFormat): each format's ad type and
// parent format. Banner_728x90 is a format the token code has no request for.
package io.bidmachine;

public enum AdsFormat {
	Banner(AdsType.Banner, null),
	Banner_320x50(AdsType.Banner, Banner),
	Banner_300x250(AdsType.Banner, Banner),
	Banner_Adaptive(AdsType.Banner, Banner),
	Banner_728x90(AdsType.Banner, Banner),
	Interstitial(AdsType.Interstitial, null),
	InterstitialStatic(AdsType.Interstitial, Interstitial),
	InterstitialVideo(AdsType.Interstitial, Interstitial),
	Rewarded(AdsType.Rewarded, null),
	RewardedStatic(AdsType.Rewarded, Rewarded),
	RewardedVideo(AdsType.Rewarded, Rewarded),
	Native(AdsType.Native, null);

	private final AdsType adsType;
	private final AdsFormat parent;

	AdsFormat(AdsType adsType, AdsFormat parent) {
		this.adsType = adsType;
		this.parent = parent;
	}

	public AdsType getAdsType() {
		return adsType;
	}

	public AdsFormat getParent() {
		return parent;
	}
}
