// Stand-in for an ad SDK's network ad unit manager (io.bidmachine.NetworkAdUnitManager): no ad
// networks are part of this app, so the auction notices go nowhere.
package io.bidmachine;

public class NetworkAdUnitManager {
	public void notifyNetworkAuctionResult(Object networkAuction) {
	}

	public void notifyNetworkClearAuction() {
	}
}
