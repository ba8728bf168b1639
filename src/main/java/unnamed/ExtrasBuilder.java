/*
 * Collects string-keyed extras and, separately, a list of keys marked as removed. put clears a
 * key's pending removal, and remove drops any stored value for it. toMap and getRemovedKeys return
 * unmodifiable snapshots that are not tied to the builder. The static helpers set a content length
 * or a redirect URI, and a null URI becomes a removal.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtrasBuilder {
    public final Map extras = new HashMap();
    public final List removedKeys = new ArrayList();

    public ExtrasBuilder putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    public ExtrasBuilder remove(String key) {
        // The list is not deduplicated, so removing a key twice records it twice, and a later put
        // takes out only one of those entries.
        this.removedKeys.add(key);
        this.extras.remove(key);
        return this;
    }

    public ExtrasBuilder putString(String key, String value) {
        return put(key, value);
    }

    public final ExtrasBuilder put(String key, Object value) {
        this.extras.put((String) Assertions.checkNotNull(key), Assertions.checkNotNull(value));
        this.removedKeys.remove(key);
        return this;
    }

    // Byte array values are copied so callers cannot change the stored arrays.
    public Map toMap() {
        HashMap newHashMap = new HashMap(this.extras);
        for (Map.Entry entry : (Set<Map.Entry>) newHashMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                entry.setValue(Arrays.copyOf(bytes, bytes.length));
            }
        }
        // Only the map and its byte arrays are fresh; other values are shared with the builder.
        return Collections.unmodifiableMap(newHashMap);
    }

    public List getRemovedKeys() {
        // The list is copied, so later remove or put calls do not show up in a list already
        // returned.
        return Collections.unmodifiableList(new ArrayList(this.removedKeys));
    }

    public static ExtrasBuilder withContentLength(ExtrasBuilder extrasBuilder, long length) {
        return extrasBuilder.putLong("exo_len", length);
    }

    public static ExtrasBuilder withRedirectUri(ExtrasBuilder extrasBuilder, Uri uri) {
        if (uri == null) {
            // A null URI records exo_redir as removed instead of storing any value.
            return extrasBuilder.remove("exo_redir");
        }
        return extrasBuilder.putString("exo_redir", uri.toString());
    }
}
