/*
 * Combines predicates with logical AND and renders them as text. The and method checks two
 * predicates with Checks2.checkNotNull, puts them in a fixed-size list and returns an
 * AndPredicate. Its toString goes through joinPredicates to formatPredicate.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public abstract class PredicateUtils {
    public static class AndPredicate implements Predicate, Serializable {
        public final List predicates;

        public AndPredicate(List predicates) {
            this.predicates = predicates;

        }

        @Override
        public boolean apply(Object t) {
            // Stops at the first false, so later predicates are not evaluated; an empty list
            // yields true.
            for (int i = 0; i < predicates.size(); i++) {
                if (!((Predicate) predicates.get(i)).apply(t)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AndPredicate) {
                AndPredicate that = (AndPredicate) obj;
                // Equality follows the lists, so order matters: and(a, b) does not equal and(b,
                // a).
                return predicates.equals(that.predicates);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Adds a fixed constant to the list hash, which keeps it consistent with equals.
            return predicates.hashCode() + 0x12472c2c;
        }

        @Override
        public String toString() {
            return joinPredicates("and", predicates);
        }
    }

    public static String joinPredicates(String predicateType, Iterable predicates) {
        return formatPredicate(predicateType, predicates);
    }

    public static Predicate and(Predicate first, Predicate second) {
        return new AndPredicate(pairAsList((Predicate) Checks2.checkNotNull(first), (Predicate) Checks2.checkNotNull(second)));
    }

    public static List pairAsList(Predicate first, Predicate second) {
        // Arrays.asList returns a fixed-size list backed by the array, so the pair cannot grow or
        // shrink.
        return Arrays.asList(new Predicate[]{first, second});
    }

    public static String formatPredicate(String predicateType, Iterable predicates) {
        StringBuilder result = new StringBuilder();
        // Two predicates printing as a and b give "Predicates.and(a,b)" with no spaces; none give
        // "Predicates.and()".
        result.append("Predicates.").append(predicateType).append('(');
        boolean needSeparator = false;

        for (Object predicate : predicates) {
            if (needSeparator) {
                result.append(',');
            }
            result.append(predicate);
            needSeparator = true;
        }
        return result.append(')').toString();
    }


}
