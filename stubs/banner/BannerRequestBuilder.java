// Stand-in for an ad SDK's banner request builder (banner.BannerRequestBuilder): its size and build(),
// a request with no content type (display placements).
package banner;

import io.bidmachine.AdRequest;

public class BannerRequestBuilder {
	public BannerSize adSize;

	public AdRequest build() {
		return new AdRequest(null);
	}
}
