// Stand-in for an ad SDK's ad content type enum (io.bidmachine.AdContentType).
package io.bidmachine;

public enum AdContentType {
	All,
	Static,
	Video
}
