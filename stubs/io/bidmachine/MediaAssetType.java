// Stand-in for an ad SDK's native media asset type enum (io.bidmachine.MediaAssetType): the value the code asks for.
package io.bidmachine;

public enum MediaAssetType {
	All
}
