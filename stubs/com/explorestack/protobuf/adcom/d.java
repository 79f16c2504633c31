// Stand-in for an ad SDK's obfuscated protobuf helper (com.explorestack.protobuf.adcom.d): only its constructor.
package com.explorestack.protobuf.adcom;

public class d {
	public d(int kind) {
	}
}
