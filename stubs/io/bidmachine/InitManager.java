// Stand-in for an ad SDK's init manager (io.bidmachine.InitManager): its retry state, listener,
// tracking object and pending requests. The retry task (a new init request) is not part of this app.
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public final class InitManager {
	public static final long initialRetryDelay = 1000L;
	public static final long maxRetryDelay = 60000L;
	public long retryDelay;
	public Runnable retryTask = () -> {
	};
	public InitListener initListener;
	public BidMachineTrackingObject trackingObject = new BidMachineTrackingObject();
	public final List<Object> pendingRequests = new ArrayList<>();
}
