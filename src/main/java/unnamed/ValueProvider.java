/*
 * Abstract source of a labelled count of values, with an indexed item accessor.
 */
package unnamed;

public abstract class ValueProvider {
    public static abstract class IndexedValueProvider {
        public abstract Object getItem(final int i);
    }

    public abstract String getLabel();

    public abstract int getCount();
}
