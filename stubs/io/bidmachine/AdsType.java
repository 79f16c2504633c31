// Stand-in for an ad SDK's ad type enum (io.bidmachine.AdsType): the types and their names.
package io.bidmachine;

public enum AdsType {
	Banner,
	Interstitial,
	Rewarded,
	Native;

	public String getName() {
		return name();
	}
}
