// Stand-in for an ad SDK's request parameters of an ad response (the type of
// AdResponse.adRequestParameters): parameters match when their ad type is the same.
package io.bidmachine;

public final class AdRequestParameters {
	private final AdsType adsType;

	public AdRequestParameters(AdsType adsType) {
		this.adsType = adsType;
	}

	public boolean isParametersMatched(AdRequestParameters other) {
		return other != null && adsType == other.adsType;
	}

	public AdsType getAdsType() {
		return adsType;
	}
}
