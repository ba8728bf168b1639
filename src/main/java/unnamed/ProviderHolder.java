/*
 * Declares create, which turns a ContextMapper into a ContextBuilder, and get, which returns a
 * ViewState.
 */
package unnamed;

public interface ProviderHolder {
    ContextBuilder create(ContextMapper map);

    ViewState get();
}
