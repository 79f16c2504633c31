// Stand-in for an ad SDK's ad extension message (io.bidmachine.protobuf.AdExtension): only the
// event configuration type, which the code passes along.
package io.bidmachine.protobuf;

public final class AdExtension {
	public static final class EventConfiguration {
	}
}
