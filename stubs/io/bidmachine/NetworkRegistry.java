// Stand-in for an ad SDK's ad network registry (io.bidmachine.NetworkRegistry): no networks are
// part of this app, so there is nothing to register.
package io.bidmachine;

import android.content.Context;

public final class NetworkRegistry {
	public static void registerAndInitializeCoreNetworks(Context context) {
	}
}
