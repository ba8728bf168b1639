package unnamed;

/**
 * Single-method callback that takes one untyped value and returns nothing.
 */
public interface ValueCallback {
    void accept(Object obj);
}
