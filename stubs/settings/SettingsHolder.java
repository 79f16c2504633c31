// Stand-in for an ad SDK's settings (settings.SettingsHolder): its lock, the task keys the SDK
// allows (it fills allowedKeys under lock) and the check of a task key against them.
package settings;

import java.util.HashSet;
import java.util.Set;

public class SettingsHolder {
	public final Object lock = new Object();

	public final Set<String> allowedKeys = new HashSet<>();

	/** Whether the settings hold this key among the allowed ones. */
	public boolean isAllowed(String key) {
		return allowedKeys.contains(key);
	}
}
