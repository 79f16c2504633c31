// Stand-in for an ad SDK's header bidding placement message
// (io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement): a list of ad units.
package io.bidmachine.protobuf.headerbidding;

import com.explorestack.protobuf.Message;

import java.util.ArrayList;
import java.util.List;

public final class HeaderBiddingPlacement implements Message {
	private final List<Object> adUnits;

	/**
	 * Public and uncopied, unlike protobuf-generated messages, which only builders create, with
	 * immutable lists.
	 */
	public HeaderBiddingPlacement(List<Object> adUnits) {
		this.adUnits = adUnits;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public List<Object> getAdUnitsList() {
		return adUnits;
	}

	public static final class Builder {
		private final List<Object> adUnits = new ArrayList<>();

		public Builder addAllAdUnits(Iterable<?> units) {
			for (Object unit : units) {
				adUnits.add(unit);
			}
			return this;
		}

		public List<Object> getAdUnitsList() {
			return adUnits;
		}
	}
}
