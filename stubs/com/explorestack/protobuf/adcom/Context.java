// Stand-in for the shaded AdCOM device connection message (com.explorestack.protobuf.adcom.Context.Device.Connection):
// its builder keeps the type, VPN and proxy status it is given and build() makes a message carrying them.
package com.explorestack.protobuf.adcom;

public final class Context {
	public static final class Device {
		public static final class Connection {
			private final ConnectionType type;
			private final ConnectionStatus vpn;
			private final ConnectionStatus proxy;

			private Connection(ConnectionType type, ConnectionStatus vpn, ConnectionStatus proxy) {
				this.type = type;
				this.vpn = vpn;
				this.proxy = proxy;
			}

			public static Builder newBuilder() {
				return new Builder();
			}

			public ConnectionType getType() {
				return type;
			}

			public ConnectionStatus getVpn() {
				return vpn;
			}

			public ConnectionStatus getProxy() {
				return proxy;
			}

			public static final class Builder {
				private ConnectionType type;
				private ConnectionStatus vpn;
				private ConnectionStatus proxy;

				public Builder setType(ConnectionType type) {
					this.type = type;
					return this;
				}

				public Builder setVpn(ConnectionStatus vpn) {
					this.vpn = vpn;
					return this;
				}

				public Builder setProxy(ConnectionStatus proxy) {
					this.proxy = proxy;
					return this;
				}

				public Connection build() {
					return new Connection(type, vpn, proxy);
				}
			}
		}
	}
}
