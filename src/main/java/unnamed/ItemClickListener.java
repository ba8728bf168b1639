/*
 * Callback that receives a clicked ListItem and its index.
 */
package unnamed;

public interface ItemClickListener {
    void onItemClick(ListItem item, int index);
}
