// Stand-in for an ad SDK's rewarded request builder (rewarded.RewardedRequestBuilder): the content
// type setter and build(); the request built carries nothing read here.
package rewarded;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class RewardedRequestBuilder {
	public RewardedRequestBuilder setAdContentType(AdContentType contentType) {
		return this;
	}

	public AdRequest build() {
		return new AdRequest();
	}
}
