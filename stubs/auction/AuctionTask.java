// Stand-in for an ad SDK's auction task (auction.AuctionTask): its ad unit manager, state flags,
// weakly held target and callback; finishing has nothing to free here.
package auction;

import io.bidmachine.AuctionCallback;
import io.bidmachine.NetworkAdUnitManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuctionTask {
	public final NetworkAdUnitManager adUnitManager;
	public final AtomicBoolean isCanceled = new AtomicBoolean();
	public final AtomicBoolean isDestroyed = new AtomicBoolean();
	public final WeakReference<Object> targetReference;
	private final AuctionCallback callback;

	public AuctionTask(NetworkAdUnitManager adUnitManager, Object target, AuctionCallback callback) {
		this.adUnitManager = adUnitManager;
		this.targetReference = new WeakReference<>(target);
		this.callback = callback;
	}

	public AuctionCallback getCallback() {
		return callback;
	}

	public void finish() {
	}
}
