// Stand-in for an ad SDK's ad cache control enum (io.bidmachine.protobuf.AdCacheControl):
// only the value the code compares with.
package io.bidmachine.protobuf;

public enum AdCacheControl {
	AD_CACHE_CONTROL_ENABLED
}
