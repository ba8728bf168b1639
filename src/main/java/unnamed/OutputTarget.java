/*
 * Abstract output destination given by a Uri; fromUri rejects null and wraps the Uri.
 */
package unnamed;

import android.net.Uri;

public abstract class OutputTarget {
    public abstract Uri getUri();

    public static OutputTarget fromUri(Uri uri) {
        Preconditions.checkNotNull(uri, "OutputUri cannot be null.");
        return (OutputTarget)(new UriOutputTarget(uri));
    }
}
