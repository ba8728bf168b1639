/*
 * Singleton comparator that orders values by their own compareTo. Arguments must be non-null
 * Comparables, otherwise a cast or null check throws. reversed() returns the shared KM0.a instance
 * instead of wrapping this comparator.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    public int compareNatural(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(
            Object o1,
            Object o2
    ) {
        return compareNatural((Comparable) o1, (Comparable) o2);
    }

    @Override
    public final Comparator reversed() {
        return KM0.a;
    }
}
