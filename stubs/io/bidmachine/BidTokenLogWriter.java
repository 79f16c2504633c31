// Stand-in for an ad SDK's log message object (io.bidmachine.BidTokenLogWriter), a bid token's log line: only its constructor.
package io.bidmachine;

public final class BidTokenLogWriter {
	public BidTokenLogWriter(BidToken token, int kind) {
	}
}
