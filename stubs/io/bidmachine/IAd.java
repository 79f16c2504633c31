// Stand-in for an ad SDK's ad interface (io.bidmachine.IAd): the type its ad listeners receive.
package io.bidmachine;

public interface IAd {
}
