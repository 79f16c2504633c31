// Stand-in for the shaded AdCOM device connection message (com.explorestack.protobuf.adcom.Context.Device.Connection):
// its builder's setters and build(); the message carries nothing read here.
package com.explorestack.protobuf.adcom;

public final class Context {
	public static final class Device {
		public static final class Connection {
			public static Builder newBuilder() {
				return new Builder();
			}

			public static final class Builder {
				public Builder setType(ConnectionType type) {
					return this;
				}

				public Builder setVpn(ConnectionStatus vpn) {
					return this;
				}

				public Builder setProxy(ConnectionStatus proxy) {
					return this;
				}

				public Connection build() {
					return new Connection();
				}
			}
		}
	}
}
