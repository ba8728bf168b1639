/*
 * Callback told that an item changed, with an int alongside it.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemChanged(Item item, int i);
}
