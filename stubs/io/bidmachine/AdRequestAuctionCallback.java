// Stand-in for an ad SDK's auction callback of an ad request (io.bidmachine.AdRequestAuctionCallback):
// the request, its API request and the auction URL.
package io.bidmachine;

public final class AdRequestAuctionCallback implements AuctionCallback {
	public final AdRequest adRequest;
	public final Object apiRequest;
	public final String auctionUrl;

	public AdRequestAuctionCallback(AdRequest adRequest, Object apiRequest, String auctionUrl) {
		this.adRequest = adRequest;
		this.apiRequest = apiRequest;
		this.auctionUrl = auctionUrl;
	}
}
