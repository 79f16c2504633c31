// Stand-in for an ad SDK's log message object (io.bidmachine.RetryDelayLogMessage), the init retry delay's log line: only its constructor.
package io.bidmachine;

public final class RetryDelayLogMessage {
	public RetryDelayLogMessage(long delay) {
	}
}
