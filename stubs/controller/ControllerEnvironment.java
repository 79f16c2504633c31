// Stand-in for the type of AnimationController.environment (an ad SDK's controller environment):
// only its dispatchers.
package controller;

public class ControllerEnvironment {
	public final ControllerDispatchers dispatchers = new ControllerDispatchers();
}
