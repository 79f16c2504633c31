// Stand-in for the type of AdAnimationEventInterceptor.registry (an ad SDK's animation storage):
// only the animation states by view id.
package interceptor;

import java.util.concurrent.ConcurrentHashMap;

public class AnimationRegistry {
	public final ConcurrentHashMap<Integer, AnimationState> animations = new ConcurrentHashMap<>();
}
