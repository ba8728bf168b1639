/*
 * Static wrappers over android.os.Trace; each beginSection must be paired with an endSection on
 * the same thread.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtil {
    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection(){
        Trace.endSection();
    }

}
