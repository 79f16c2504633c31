// Stand-in for an ad SDK's init listener (io.bidmachine.InitListener).
package io.bidmachine;

import errors.AdError;
import io.bidmachine.protobuf.InitResponse;

public interface InitListener {
	void onSuccess(InitResponse response);

	void onInitLoadingFailed(AdError error);
}
