// Stand-in for an ad SDK's settings (settings.SettingsHolder): its lock and the check of a task key.
package settings;

public class SettingsHolder {
	public final Object lock = new Object();

	/** No settings are loaded here, so no key is allowed. */
	public boolean isAllowed(String key) {
		return false;
	}
}
