package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    public int compareNatural(Comparable a, Comparable b) {
        F80.g(a, "a");
        F80.g(b, "b");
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
