// Stand-in for an ad SDK's per-adapter network init callback (io.bidmachine.InternalNetworkInitializationCallback).
package io.bidmachine;

public interface InternalNetworkInitializationCallback {
	void onSuccess(NetworkAdapter adapter);

	void onFail(NetworkAdapter adapter, String message);
}
