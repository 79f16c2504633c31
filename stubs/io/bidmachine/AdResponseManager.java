// Stand-in for an ad SDK's ad response cache (io.bidmachine.AdResponseManager): the one instance's
// lock and list, and the cache limits by ad type name.
package io.bidmachine;

import io.bidmachine.protobuf.AdCachePlacementControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdResponseManager {
	private static final AdResponseManager INSTANCE = new AdResponseManager();
	public static final Map<String, AdCachePlacementControl> placementControls = new ConcurrentHashMap<>();
	public final Object lock = new Object();
	public final List<AdResponse> responses = new ArrayList<>();

	public static AdResponseManager getInstance() {
		return INSTANCE;
	}
}
