/*
 * Checks how AdTrackingObject reads its AdResponse. The event configuration is returned as the
 * same object. Tracking URLs per TrackEventType come from the response's rawAdExtension at each
 * call: the test swaps the extension after construction and sees the new URLs. With no extension,
 * an extension holding null data, or an event with no URLs, the result is null.
 */
package io.bidmachine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import extension.ParsedData;
import extension.RawAdExtension;
import io.bidmachine.protobuf.AdExtension;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingObjectTest {
	@Test
	public void givesTheResponsesTrackingUrlsPerEvent() {
		AdResponse response = new AdResponse();
		response.eventConfiguration = new AdExtension.EventConfiguration();
		AdTrackingObject tracking = new AdTrackingObject(response, "session");
		assertSame(response.eventConfiguration, tracking.getEventConfiguration());
		assertNull(tracking.getTrackingUrls(TrackEventType.InitLoading));

		ParsedData params = new ParsedData();
		params.trackingUrls.put(TrackEventType.GetBidToken, List.of("https://track.invalid/token"));
		response.rawAdExtension = new RawAdExtension(params);
		assertEquals(List.of("https://track.invalid/token"), tracking.getTrackingUrls(TrackEventType.GetBidToken));
		assertNull(tracking.getTrackingUrls(TrackEventType.InitLoading));

		response.rawAdExtension = new RawAdExtension(null);
		assertNull(tracking.getTrackingUrls(TrackEventType.GetBidToken));
	}
}
