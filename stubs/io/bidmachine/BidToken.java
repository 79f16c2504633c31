// Stand-in for an ad SDK's bid token (io.bidmachine.BidToken): a unique id and its expiration time
// in seconds; startExpiration schedules, on the SDK's main-thread handler, its removal from
// BidTokenManager's store once that time has passed, and stopExpiration cancels it.
package io.bidmachine;

import com.explorestack.protobuf.adcom.d;

import common.Utils;

import java.util.UUID;

public final class BidToken {
	private final String id = UUID.randomUUID().toString();
	private final int expirationTime;
	private final Runnable expire = () -> BidTokenManager.removeBidToken(getId());

	public BidToken(AdRequest adRequest, int expirationTime, d source) {
		this.expirationTime = expirationTime;
	}

	public String getId() {
		return id;
	}

	public void startExpiration() {
		Utils.handler.postDelayed(expire, expirationTime * 1000L);
	}

	public void stopExpiration() {
		Utils.handler.removeCallbacks(expire);
	}
}
