/*
 * Single-method lookup that resolves a string into a ViewModelStore.
 */
package unnamed;

public interface TextLookup {
    ViewModelStore resolve(String str);
}
