// Stand-in for an ad SDK's ad response (io.bidmachine.AdResponse): the fields the code reads and
// its status; destroy and release have nothing to free here.
package io.bidmachine;

import extension.RawAdExtension;
import io.bidmachine.protobuf.AdCacheControl;
import io.bidmachine.protobuf.AdExtension;

public class AdResponse {
	public AdExtension.EventConfiguration eventConfiguration;
	public RawAdExtension rawAdExtension;
	public AdCacheControl cacheControl;
	public Object networkAuction;
	public AdRequestParameters adRequestParameters;
	public AuctionResult auctionResult;
	private int status;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void destroy(boolean force) {
	}

	public void release() {
	}
}
