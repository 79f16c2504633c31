// Stand-in for an SDK's ordered item (sorting.OrderedItem): only its order.
package sorting;

public class OrderedItem {
	public int order;
}
