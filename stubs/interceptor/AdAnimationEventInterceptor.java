// Stand-in for an ad SDK's animation event interceptor (interceptor.AdAnimationEventInterceptor):
// its registry of animation states, the current animation's id (the SDK sets currentId, -1 while
// none is current) and the intercepted event types.
package interceptor;

import events.EventType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdAnimationEventInterceptor {
	/** The event types whose events are checked for interception. */
	public static final Set<EventType> interceptedEventTypes = ConcurrentHashMap.newKeySet();

	public final AnimationRegistry registry = new AnimationRegistry();

	/** The id of the animation now current, set by the SDK; -1 while there is none. */
	public volatile int currentId = -1;

	public Object currentViewId() {
		return currentId;
	}
}
