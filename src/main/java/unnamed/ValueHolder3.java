/*
 * Holds one value; of wraps the given key in a new Identifier.
 */
package unnamed;

public abstract class ValueHolder3<T> {
  public abstract T getValue();

  public static <T> ValueHolder3 of(T key) {
    return new Identifier(key);
  }
}
