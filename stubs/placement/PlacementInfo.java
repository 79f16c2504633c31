// Stand-in for an ad SDK's placement info (placement.PlacementInfo): placement and request ids.
package placement;

public final class PlacementInfo {
	public String placementId;
	public String requestId;
}
