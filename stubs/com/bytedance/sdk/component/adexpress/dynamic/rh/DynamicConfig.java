// Stand-in for the config the Pangle SDK's ktt.ly() returns (adexpress.dynamic.rh): only gfp(), its name.
package com.bytedance.sdk.component.adexpress.dynamic.rh;

public class DynamicConfig {
	/** No dynamic-layout config is loaded in this app, so there is no name. */
	public String gfp() {
		return null;
	}
}
