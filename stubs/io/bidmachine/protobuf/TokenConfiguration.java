// Stand-in for an ad SDK's bid token configuration message (io.bidmachine.protobuf.TokenConfiguration):
// the expiration time (seconds) and the names of the ad networks it was built with.
package io.bidmachine.protobuf;

import java.util.ArrayList;
import java.util.List;

public final class TokenConfiguration {
	private final int expirationTime;
	private final List<String> adNetworks;

	private TokenConfiguration(int expirationTime, List<String> adNetworks) {
		this.expirationTime = expirationTime;
		this.adNetworks = adNetworks;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public List<String> getAdNetworksList() {
		return adNetworks;
	}

	public int getExpirationTime() {
		return expirationTime;
	}

	public static final class Builder {
		private int expirationTime;
		private final List<String> adNetworks = new ArrayList<>();

		public Builder setExpirationTime(int seconds) {
			expirationTime = seconds;
			return this;
		}

		public Builder addAdNetworks(String network) {
			adNetworks.add(network);
			return this;
		}

		public TokenConfiguration build() {
			return new TokenConfiguration(expirationTime, List.copyOf(adNetworks));
		}
	}
}
