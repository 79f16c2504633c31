// Stand-in for an ad SDK's ad view (io.bidmachine.AdView): its external listener, and
// performShow, which has no view to show here.
package io.bidmachine;

public class AdView implements IAd {
	public AdListener externalListener;

	public void performShow() {
	}
}
