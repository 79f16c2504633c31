// Stand-in for an ad SDK's network init callback (io.bidmachine.NetworkInitializationCallback).
package io.bidmachine;

public interface NetworkInitializationCallback {
	void onSuccess();

	void onFail(String message);
}
