// Stand-in for the Pangle SDK's obfuscated dynamic-layout widget (adexpress.dynamic.rh.ktt):
// only ly(), its config.
package com.bytedance.sdk.component.adexpress.dynamic.rh;

public class ktt {
	private final DynamicConfig config = new DynamicConfig();

	public DynamicConfig ly() {
		return config;
	}
}
