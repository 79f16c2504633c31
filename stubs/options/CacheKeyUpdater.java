// Stand-in for Glide's renamed Option.CacheKeyUpdater (options.CacheKeyUpdater): the method MultiAdapter overrides.
package options;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
	void update(byte[] keyBytes, Object value, MessageDigest digest);
}
