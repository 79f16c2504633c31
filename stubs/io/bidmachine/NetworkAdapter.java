// Stand-in for an ad SDK's ad network adapter (io.bidmachine.NetworkAdapter): its init flags and
// the callbacks waiting for its init.
package io.bidmachine;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkAdapter {
	public final AtomicBoolean isInitialized = new AtomicBoolean();
	public final AtomicBoolean isInitializing = new AtomicBoolean();
	public final Set<InternalNetworkInitializationCallback> initializeCallbackSet = new LinkedHashSet<>();
}
