// Stand-in for an ad SDK's native request builder (nativead.NativeRequestBuilder): its media asset
// types and build(), a request with no content type (display placements).
package nativead;

import io.bidmachine.AdRequest;
import io.bidmachine.MediaAssetType;

import java.util.ArrayList;
import java.util.List;

public class NativeRequestBuilder {
	public List<MediaAssetType> mediaAssetTypes = new ArrayList<>();

	public AdRequest build() {
		return new AdRequest(null);
	}
}
