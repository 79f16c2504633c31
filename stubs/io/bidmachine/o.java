// Stand-in for BidMachine's obfuscated ad holder io.bidmachine.o: only the field i and its
// price c, which SortComparator orders by.
package io.bidmachine;

public class o {
	public Price i;

	public static class Price {
		public double c;
	}
}
