// Stand-in for an SDK's ranked item (ranking.RankedItem): only its rank.
package ranking;

public class RankedItem {
	public int rank;
}
