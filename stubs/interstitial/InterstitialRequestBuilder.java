// Stand-in for an ad SDK's interstitial request builder (interstitial.InterstitialRequestBuilder):
// keeps the content type it is handed and builds a request for it.
package interstitial;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class InterstitialRequestBuilder {
	private AdContentType contentType;

	public InterstitialRequestBuilder withContentType(AdContentType contentType) {
		this.contentType = contentType;
		return this;
	}

	public AdRequest build() {
		return new AdRequest(contentType);
	}
}
