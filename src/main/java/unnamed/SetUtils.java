/*
 * Set helpers. optimizeSingleton returns the shared empty set for size 0, a singleton copy for
 * size 1 and the same set otherwise. setOf with no arguments returns the shared empty set.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtils extends BaseSetUtils {
    public static Set buildLinkedSet(Object... elements) {
        return (Set) E6.B0(elements, new LinkedHashSet(MapUtils.capacityFor(elements.length)));
    }

    public static Set emptySet() {
        return EmptySetHolder.INSTANCE;
    }

    public static final Set optimizeSingleton(Set set) {
        int size = set.size();
        if (size != 0) {
            if (size == 1) {
                return BaseSetUtils.singletonSetOf(set.iterator().next());
            }
            return set;
        }
        return emptySet();
    }

    public static Set setOf(Object... elements) {
        return elements.length > 0 ? E6.T0(elements) : emptySet();
    }
}
