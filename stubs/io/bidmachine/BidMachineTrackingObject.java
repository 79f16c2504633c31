// Stand-in for an ad SDK's event tracking object (io.bidmachine.BidMachineTrackingObject): no
// event settings or URLs of its own; a finished event is logged.
package io.bidmachine;

import android.util.Log;

import errors.AdError;
import io.bidmachine.protobuf.AdExtension;

import java.util.List;

public class BidMachineTrackingObject {
	public BidMachineTrackingObject() {
	}

	public BidMachineTrackingObject(String sessionId) {
	}

	public AdExtension.EventConfiguration getEventConfiguration() {
		return null;
	}

	public List getTrackingUrls(TrackEventType eventType) {
		return null;
	}

	public void eventFinish(TrackEventType eventType, AdsType adsType, Object params, AdError error) {
		Log.d("BidMachineTrackingObject", eventType + " " + adsType + (error != null ? " failed" : " done"));
	}
}
