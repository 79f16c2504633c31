// Stand-in for an ad SDK's controller callback (callbacks.ControllerCallback): only its constructor.
package callbacks;

import controller.AnimationController;

public class ControllerCallback {
	public ControllerCallback(AnimationController controller, int kind) {
	}
}
