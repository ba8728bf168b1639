package unnamed;

/**
 * Extension-style helpers. The argument is the receiver, checked under the name "<this>".
 */
public abstract class FlowConverters {
    public static final ByteSink asSink(ByteSink2 byteSink) {
        F80.g(byteSink, "<this>");
        return new BufferedSinkAdapter(byteSink);
    }

    public static final Df asSource(ByteSource byteSource) {
        F80.g(byteSource, "<this>");
        return new BufferedSourceAdapter(byteSource);
    }
}
