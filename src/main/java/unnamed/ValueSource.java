/*
 * Base for value sources: of wraps a ThumbnailSize in a SimpleLevel with 1, and the shared ROOT
 * uses ThumbnailSize.DEFAULT with 0.
 */
package unnamed;

public abstract class ValueSource {

    public ValueSource() {
    }

    public static ValueSource of(ThumbnailSize level) {
        return new SimpleLevel(level, 1);
    }

    public static final ValueSource ROOT = new SimpleLevel(ThumbnailSize.DEFAULT, 0);

    /**
     * Subclasses report a ThumbnailSize level and an int value.
     */
    public abstract static class Descriptor extends ValueSource {

        public abstract ThumbnailSize getLevel();

        public abstract int getValue();
    }
}
