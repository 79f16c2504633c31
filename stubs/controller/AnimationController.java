// Stand-in for an ad SDK's animation controller (controller.AnimationController): its listener,
// its environment's dispatcher and its coroutine scope (scopeOf).
package controller;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public class AnimationController {
	public ControllerListener listener;
	public final ControllerEnvironment environment = new ControllerEnvironment();
	private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));

	public static CoroutineScope scopeOf(AnimationController controller, AnimationController owner) {
		return controller.scope;
	}
}
