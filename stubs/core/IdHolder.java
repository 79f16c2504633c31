// Stand-in for an ad SDK's id holder (core.IdHolder): only the static uuid the app reads.
package core;

import java.util.UUID;

public final class IdHolder {
	public static final UUID uuid = UUID.randomUUID();
}
