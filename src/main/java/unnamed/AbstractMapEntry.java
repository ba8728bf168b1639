package unnamed;

import java.util.Map;

/**
 * Implementation of {@link
 * Map.Entry#equals} and {@link Map.Entry#hashCode} that conform to the contract specified there, for
 * implementations of {@link Map.Entry}.
 */
public abstract class AbstractMapEntry<K, V>
    implements Map.Entry<K, V> {

  @Override
  public abstract K getKey();

  @Override
  public abstract V getValue();

  @Override
  public boolean equals(Object object) {
    // Accepts any Map.Entry, not only this class, so equality stays symmetric with other entry
    // types.
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
      return HashUtil.equal(getKey(), that.getKey())
          && HashUtil.equal(getValue(), that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    K k = getKey();
    V v = getValue();
    // XOR of the key and value hashes, with null counting as 0. Entries equal to those of other
    // maps therefore hash alike.
    return ((k == null) ? 0 : k.hashCode()) ^ ((v == null) ? 0 : v.hashCode());
  }

  /**
   * Returns a string representation of the form <code>{key}={value}</code>.
   */
  @Override
  public String toString() {
    return getKey() + "=" + getValue();
  }
}
