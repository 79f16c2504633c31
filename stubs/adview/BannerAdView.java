// Stand-in for an ad SDK's banner view (adview.BannerAdView): only the fields the app reads,
// its load state and its log tag.
package adview;

import banner.AdInstance;

public class BannerAdView {
	public final AdInstance state = new AdInstance();
	public String tag = "BannerAdView";
}
