/*
 * Wraps byte sinks and sources in buffered adapters, rejecting a null receiver with Kotlin's
 * parameter null check before wrapping.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class FlowConverters {
    public static final ByteSink asSink(ByteSink2 byteSink) {
        Intrinsics.checkNotNullParameter(byteSink, "<this>");
        return new BufferedSinkAdapter(byteSink);
    }

    public static final Df asSource(ByteSource byteSource) {
        Intrinsics.checkNotNullParameter(byteSource, "<this>");
        return new BufferedSourceAdapter(byteSource);
    }
}
