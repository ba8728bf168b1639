/*
 * Wraps a key-value map in a bundle type, backed by an ArrayMap when built through the factories;
 * copyOf copies each key of another bundle into a fresh map, and mergeFrom overlays another
 * bundle's entries onto this one.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class ArrayMapBundle extends KeyValueBundle {
    public ArrayMapBundle(Map map) {
        super(map);
    }

    public static ArrayMapBundle createEmpty() {
        return new ArrayMapBundle(new ArrayMap());
    }

    public static ArrayMapBundle copyOf(KeyValueBundle bundle) {
        ArrayMap arrayMap = new ArrayMap();
        for (String str : (Set<String>) bundle.keys()) {
            arrayMap.put(str, bundle.getValue(str));
        }
        return new ArrayMapBundle(arrayMap);
    }

    public void mergeFrom(KeyValueBundle other) {
        Map map = this.values;
        if (map == null || other.values == null) {
            return;
        }
        // Entries from other replace existing values for equal keys, because putAll overwrites.
        map.putAll(other.values);
    }

    public void putValue(String key, Object value) {
        this.values.put(key, value);
    }
}
