// Stand-in for an ad SDK's animation state (interceptor.AnimationState): only its showing flag.
package interceptor;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationState {
	public final AtomicBoolean isShowing = new AtomicBoolean();
}
