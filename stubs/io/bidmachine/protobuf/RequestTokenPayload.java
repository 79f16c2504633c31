// Stand-in for an ad SDK's bid token payload message (io.bidmachine.protobuf.RequestTokenPayload):
// its builder's token hash (unset reads as "", as in protobuf) and placement builder, which keeps
// the header bidding placement it is given.
package io.bidmachine.protobuf;

import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;

public final class RequestTokenPayload {
	public static final class Builder {
		private final PlacementBuilder placement = new PlacementBuilder();
		private String tokenHashValue = "";

		public PlacementBuilder getPlacementBuilder() {
			return placement;
		}

		public Builder setTokenHashValue(String value) {
			tokenHashValue = value;
			return this;
		}

		public String getTokenHashValue() {
			return tokenHashValue;
		}
	}

	public static final class PlacementBuilder {
		private HeaderBiddingPlacement.Builder hbPlacement;

		public PlacementBuilder setHbPlacement(HeaderBiddingPlacement.Builder hbPlacement) {
			this.hbPlacement = hbPlacement;
			return this;
		}

		public HeaderBiddingPlacement.Builder getHbPlacement() {
			return hbPlacement;
		}
	}
}
