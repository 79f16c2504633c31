// Stand-in for BidMachine's protobuf Rendering messages (io.bidmachine.protobuf.rendering.Rendering):
// only Phase, which carries the sequence it is made with and answers it from getSequence().
package io.bidmachine.protobuf.rendering;

public final class Rendering {
	public static final class Phase {
		private final int sequence;

		public Phase(int sequence) {
			this.sequence = sequence;
		}

		public int getSequence() {
			return sequence;
		}
	}
}
