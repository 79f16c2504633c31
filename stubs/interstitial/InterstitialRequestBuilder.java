// Stand-in for an ad SDK's interstitial request builder (interstitial.InterstitialRequestBuilder):
// the content type setter and build(); the request built carries nothing read here.
package interstitial;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class InterstitialRequestBuilder {
	public InterstitialRequestBuilder withContentType(AdContentType contentType) {
		return this;
	}

	public AdRequest build() {
		return new AdRequest();
	}
}
