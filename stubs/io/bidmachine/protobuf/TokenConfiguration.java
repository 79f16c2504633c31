// Stand-in for an ad SDK's bid token configuration message (io.bidmachine.protobuf.TokenConfiguration):
// the expiration time; no ad networks are listed.
package io.bidmachine.protobuf;

import java.util.Collections;
import java.util.List;

public final class TokenConfiguration {
	private final int expirationTime;

	private TokenConfiguration(int expirationTime) {
		this.expirationTime = expirationTime;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public List<Object> getAdNetworksList() {
		return Collections.emptyList();
	}

	public int getExpirationTime() {
		return expirationTime;
	}

	public static final class Builder {
		private int expirationTime;

		public Builder setExpirationTime(int seconds) {
			expirationTime = seconds;
			return this;
		}

		public TokenConfiguration build() {
			return new TokenConfiguration(expirationTime);
		}
	}
}
