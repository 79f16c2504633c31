// Stand-in for an ad SDK's log message object (io.bidmachine.LogWriter), an ad response's log line: only its constructor.
package io.bidmachine;

public final class LogWriter {
	public LogWriter(AdResponse response, int kind) {
	}
}
