// Stand-in for an ad SDK's auction result of an ad response (the type of AdResponse.auctionResult): its price.
package io.bidmachine;

public final class AuctionResult {
	public double price;
}
