// Stand-in for the shaded AdCOM connection status enum (com.explorestack.protobuf.adcom.ConnectionStatus).
package com.explorestack.protobuf.adcom;

public enum ConnectionStatus {
	CONNECTION_STATUS_UNDEFINED,
	CONNECTION_STATUS_ENABLED,
	CONNECTION_STATUS_DISABLED
}
