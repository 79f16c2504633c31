/*
 * Orders objects of several unrelated kinds; the type fixed at construction picks which casts and
 * which keys are used in compare. Passing objects of another kind throws ClassCastException.
 */
package location;

import androidx.recyclerview.widget.q;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import io.bidmachine.o;
import io.bidmachine.protobuf.rendering.Rendering;

import java.io.File;
import java.util.Comparator;

import ranking.RankedItem;
import sorting.OrderedItem;

/**
 * Compares two objects of the kind selected by {@link #type}.
 */
public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (type) {
            case 0:
                // Orders by activity type ascending, then by transition type ascending; null
                // arguments fail the checks below.
                ActivityTransition activityTransition = (ActivityTransition) o1;
                ActivityTransition that = (ActivityTransition) o2;
                Preconditions.checkNotNull(activityTransition);
                Preconditions.checkNotNull(that);
                int a = activityTransition.getActivityType();
                int b = that.getActivityType();

                if (a != b) {
                    return a < b ? -1 : 1;
                } else {
                    a = activityTransition.getTransitionType();
                    b = that.getTransitionType();

                    if (a == b) {
                        return 0;
                    } else {
                        return a < b ? -1 : 1;
                    }
                }
            case 1:
                return Integer.compare(((Rendering.Phase)o1).getSequence(), ((Rendering.Phase)o2).getSequence());
            case 2:
                // Entries with non-null d come first, then those with a set. Then b descends and c
                // ascends; for example, b values 5 and 3 give 3 - 5 = -2, so the b=5 entry sorts
                // first.
                q task1 = (q)o1;
                q task2 = (q)o2;
                if ((task1.d == null) != (task2.d == null)) {
                    return task1.d == null ? 1 : -1;
                } else if (task1.a != task2.a) {
                    return task1.a ? -1 : 1;
                } else {
                    int delta = task2.b - task1.b;
                    if (delta != 0) {
                        return delta;
                    } else {
                        delta = task1.c - task2.c;
                        return delta != 0 ? delta : 0;
                    }
                }
            case 3:
                File f1 = (File) o1;
                File f2 = (File) o2;
                // Newer files come first; for example, f1 modified at 2000 and f2 at 1000 give a
                // diff of -1000, which returns -1.
                long diff = f2.lastModified() - f1.lastModified();
                if (diff == 0L)
                    return 0;
                else
                    return (diff < 0) ? -1 : 1;
            case 4:
                RankedItem left = (RankedItem) o1;
                RankedItem right = (RankedItem) o2;
                // Ascending rank, computed by subtraction.
                return left.rank - right.rank;
            case 5:
                o first = (o)o1;
                o second = (o)o2;

                // Negating Double.compare gives descending order of i.c.
                return - Double.compare(first.i.c, second.i.c);

            default:
                // Ascending order, computed by subtraction of the order fields.
                OrderedItem left2 = (OrderedItem) o1;
                OrderedItem right2 = (OrderedItem) o2;
                return left2.order - right2.order;
        }
    }

}
