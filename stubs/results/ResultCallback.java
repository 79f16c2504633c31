// Stand-in for an ad SDK's result callback (results.ResultCallback): the methods MultiAdapter overrides.
package results;

import ads.AdError;

public interface ResultCallback {
	void onSuccess(Object result);

	void onError(AdError error);
}
