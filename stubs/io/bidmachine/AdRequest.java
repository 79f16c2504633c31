// Stand-in for an ad SDK's ad request (io.bidmachine.AdRequest): keeps the content type its builder
// was handed and collects, for each ad network it is given, one placement builder (video for video
// content, display otherwise) whose extension is a header bidding placement with that network's ad
// unit (the network's name); the API results it is handed go nowhere.
package io.bidmachine;

import android.content.Context;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.adcom.Placement;

import errors.AdError;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	private final AdContentType contentType;

	public AdRequest(AdContentType contentType) {
		this.contentType = contentType;
	}

	public List collectPlacementFormats(Context context, List adNetworks, Object params) {
		List<Object> placements = new ArrayList<>();
		for (Object network : adNetworks) {
			Any unit = new Any(new HeaderBiddingPlacement(List.of(network)));
			if (contentType == AdContentType.Video) {
				Placement.VideoPlacement.Builder video = new Placement.VideoPlacement.Builder();
				video.getExtProtoList().add(unit);
				placements.add(video);
			} else {
				Placement.DisplayPlacement.Builder display = new Placement.DisplayPlacement.Builder();
				display.getExtProtoList().add(unit);
				placements.add(display);
			}
		}
		return placements;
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
