// Stand-in for an ad SDK's per-placement cache limits message (io.bidmachine.protobuf.AdCachePlacementControl).
package io.bidmachine.protobuf;

public final class AdCachePlacementControl {
	private final int maxRetainCount;
	private final int maxCacheSize;

	public AdCachePlacementControl(int maxRetainCount, int maxCacheSize) {
		this.maxRetainCount = maxRetainCount;
		this.maxCacheSize = maxCacheSize;
	}

	public int getMaxRetainCount() {
		return maxRetainCount;
	}

	public int getMaxCacheSize() {
		return maxCacheSize;
	}
}
