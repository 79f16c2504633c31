// Stand-in for BidMachine's protobuf Rendering messages (io.bidmachine.protobuf.rendering.Rendering):
// only Phase.getSequence().
package io.bidmachine.protobuf.rendering;

public final class Rendering {
	public static final class Phase {
		/** No rendering message is received here, so every phase has the default sequence. */
		public int getSequence() {
			return 0;
		}
	}
}
