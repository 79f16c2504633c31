// Stand-in for the ad SDK's scene helper (core.scene.SceneUtils): which scene names resume at the
// saved position; the SDK's scene names are not known here, so none does.
package com.bytedance.sdk.openadsdk.core.scene;

public final class SceneUtils {
	public static boolean isResumeScene(String source) {
		return false;
	}
}
