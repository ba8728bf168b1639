package unnamed;

/**
 * Implemented by types that say whether an object matches them (LabeledItem joins it with Titled).
 */
public interface Matchable {
    boolean matches(Object obj);
}
