// Stand-in for an ad SDK's animation event interceptor (interceptor.AdAnimationEventInterceptor):
// its registry of animation states, the current animation's id and the intercepted event types.
package interceptor;

import events.EventType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdAnimationEventInterceptor {
	/** The event types whose events are checked for interception. */
	public static final Set<EventType> interceptedEventTypes = ConcurrentHashMap.newKeySet();

	public final AnimationRegistry registry = new AnimationRegistry();

	/** The id of the animation now current; -1 when there is none (none is started here). */
	public Object currentViewId() {
		return -1;
	}
}
