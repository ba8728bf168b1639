package unnamed;

/**
 * Contract for an object buffer with single-element offer and take plus a counted array fill.
 */
public interface ObjectBuffer {
  boolean offer(Object element);

  Object take();

  void fill(Object[] elements, int count);
}
