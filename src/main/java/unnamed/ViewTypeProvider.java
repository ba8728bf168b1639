/*
 * Single-method contract for objects that report an integer view type.
 */
package unnamed;

public interface ViewTypeProvider {
    int getViewType();
}
