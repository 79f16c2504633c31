// Stand-in for the type of ControllerEnvironment.dispatchers (an ad SDK's dispatcher provider):
// dispatcher(), the main thread's, where the controller's view tasks run.
package controller;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class ControllerDispatchers {
	public CoroutineDispatcher dispatcher() {
		return Dispatchers.getMain();
	}
}
