// Stand-in for an ad SDK's tracked event enum (io.bidmachine.TrackEventType): the events the code reports.
package io.bidmachine;

public enum TrackEventType {
	GetBidToken,
	InitLoading
}
