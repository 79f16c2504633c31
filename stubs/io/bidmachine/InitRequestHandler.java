// Stand-in for an ad SDK's init request handler (io.bidmachine.InitRequestHandler): its manager.
package io.bidmachine;

public final class InitRequestHandler {
	public final InitManager manager;

	public InitRequestHandler(InitManager manager) {
		this.manager = manager;
	}
}
