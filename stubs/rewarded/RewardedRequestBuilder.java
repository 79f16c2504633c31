// Stand-in for an ad SDK's rewarded request builder (rewarded.RewardedRequestBuilder): keeps the
// content type it is handed and builds a request for it.
package rewarded;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class RewardedRequestBuilder {
	private AdContentType contentType;

	public RewardedRequestBuilder setAdContentType(AdContentType contentType) {
		this.contentType = contentType;
		return this;
	}

	public AdRequest build() {
		return new AdRequest(contentType);
	}
}
