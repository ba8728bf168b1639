/*
 * Accumulates float values per string key while enabled; calls made while disabled are dropped. A
 * comparator orders value pairs by their float second element, largest first.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ValueTracker {
    public boolean enabled = false;
    public final Set listeners = new SmallArraySet();
    public final Map<String, ValueAccumulator> valuesByKey = new HashMap<>();
    public final Comparator<ValuePair> comparator = new Comparator<ValuePair>() {
        @Override
        public int compare(ValuePair left, ValuePair right) {
            float floatValue = (Float) left.second;
            float floatValue2 = (Float) right.second;
            // Descending: the larger second value sorts earlier and equal values compare as 0;
            // second must be a Float or the cast fails.
            if (floatValue2 > floatValue) {
                return 1;
            }
            return floatValue > floatValue2 ? -1 : 0;
        }
    };

    public void addValue(String str, float f) {
        if (this.enabled) {
            ValueAccumulator accumulator = this.valuesByKey.get(str);
            // The first value for a key creates its accumulator, so a key appears only after its
            // first use.
            if (accumulator == null) {
                accumulator = new ValueAccumulator();
                this.valuesByKey.put(str, accumulator);
            }
            accumulator.add(f);
            if (str.equals("__container")) {
                Iterator iterator = this.listeners.iterator();
                if (iterator.hasNext()) {
                    CastHelper.cast(iterator.next());
                    throw null;
                }
            }
        }
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
