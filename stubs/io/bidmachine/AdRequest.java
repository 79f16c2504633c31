// Stand-in for an ad SDK's ad request (io.bidmachine.AdRequest): no ad networks are part of this
// app, so it collects no placements, and the API results it is handed go nowhere.
package io.bidmachine;

import android.content.Context;

import errors.AdError;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public List collectPlacementFormats(Context context, List adNetworks, Object params) {
		return new ArrayList<>();
	}

	public void processApiRequestFail(AdError error) {
	}

	public void processApiRequestSuccess(AdResponse response) {
	}

	public void processApiRequestLoadedFail(Object apiRequest, AdError error) {
	}

	public void setAuctionUrl(String url) {
	}
}
