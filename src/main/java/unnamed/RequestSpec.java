package unnamed;

/**
 * A request that carries a data spec. Use a {@link RequestSpecBuilder} to create one.
 */
public abstract class RequestSpec extends ValueProvider {

    /** Builder of {@link RequestSpec}. */
    public abstract static class RequestSpecBuilder extends ValueProvider.IndexedValueProvider {
        public abstract RequestSpecBuilder setDataSpec(DataSpecs.DataSpec request);
        public abstract RequestSpec build();
    }

    public static RequestSpecBuilder forUrl(String url) {
        // Index -1 is the initial value. The cast assumes setIndex returns the same builder.
        return (RequestSpecBuilder) new RequestFactory.Builder().setUrl(url).setIndex(-1);
    }

    public abstract DataSpecs.DataSpec getDataSpec();
}
