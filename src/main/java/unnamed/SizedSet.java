/*
 * A set whose final size() delegates to computeSize; subclasses still supply the iterator that
 * AbstractSet requires.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, CollectionMarker {

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract int computeSize();

}
