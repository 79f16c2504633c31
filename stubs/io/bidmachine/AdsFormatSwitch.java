// Stand-in for the compiler's switch map over AdsFormat (io.bidmachine.AdsFormatSwitch): the case
// number for each format's ordinal, 0 where the switch has no case.
package io.bidmachine;

public final class AdsFormatSwitch {
	public static final int[] cases = new int[AdsFormat.values().length];

	static {
		cases[AdsFormat.Banner.ordinal()] = 1;
		cases[AdsFormat.Banner_320x50.ordinal()] = 2;
		cases[AdsFormat.Banner_300x250.ordinal()] = 3;
		cases[AdsFormat.Banner_Adaptive.ordinal()] = 4;
		cases[AdsFormat.Interstitial.ordinal()] = 5;
		cases[AdsFormat.InterstitialStatic.ordinal()] = 6;
		cases[AdsFormat.InterstitialVideo.ordinal()] = 7;
		cases[AdsFormat.Rewarded.ordinal()] = 8;
		cases[AdsFormat.RewardedStatic.ordinal()] = 9;
		cases[AdsFormat.RewardedVideo.ordinal()] = 10;
		cases[AdsFormat.Native.ordinal()] = 11;
	}
}
