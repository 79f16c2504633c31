// Stand-in for an ad SDK's auction callback type (io.bidmachine.AuctionCallback).
package io.bidmachine;

public interface AuctionCallback {
}
