// Stand-in for an ad SDK's ad network config (io.bidmachine.NetworkConfig): its parameters and its
// mediation configs by format; preparing a config turns its values into strings.
package io.bidmachine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkConfig {
	public final Map<String, String> networkParams = new HashMap<>();
	public Map<AdsFormat, List<Map<String, Object>>> typedMediationConfigs;

	public Map<String, String> prepareTypedMediationConfig(Map<String, Object> config) {
		Map<String, String> prepared = new HashMap<>();
		for (Map.Entry<String, Object> entry : config.entrySet()) {
			prepared.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return prepared;
	}
}
