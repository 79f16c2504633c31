// Stand-in for androidx.recyclerview's obfuscated prefetch task (androidx.recyclerview.widget.q):
// only the four fields SortComparator orders by.
package androidx.recyclerview.widget;

public class q {
	public boolean a;
	public int b;
	public int c;
	public RecyclerView d;
}
