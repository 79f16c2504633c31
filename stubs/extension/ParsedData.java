// Stand-in for an ad SDK's parsed ad extension (extension.ParsedData): tracking URLs by event.
package extension;

import io.bidmachine.TrackEventType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ParsedData {
	public final Map<TrackEventType, List<String>> trackingUrls = new EnumMap<>(TrackEventType.class);
}
