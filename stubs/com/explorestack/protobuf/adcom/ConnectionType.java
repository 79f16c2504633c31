// Stand-in for the shaded AdCOM connection type enum (com.explorestack.protobuf.adcom.ConnectionType):
// the code only passes a value through.
package com.explorestack.protobuf.adcom;

public enum ConnectionType {
	CONNECTION_TYPE_WIFI
}
