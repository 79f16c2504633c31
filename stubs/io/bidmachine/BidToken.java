// Stand-in for an ad SDK's bid token (io.bidmachine.BidToken): a unique id; its expiration timer
// is not modelled.
package io.bidmachine;

import com.explorestack.protobuf.adcom.d;

import java.util.UUID;

public final class BidToken {
	private final String id = UUID.randomUUID().toString();

	public BidToken(AdRequest adRequest, int expirationTime, d source) {
	}

	public String getId() {
		return id;
	}

	public void startExpiration() {
	}

	public void stopExpiration() {
	}
}
