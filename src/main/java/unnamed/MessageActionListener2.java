/*
 * Callbacks for retrying, selecting an item and reporting an updated item.
 */
package unnamed;

public interface MessageActionListener2 {

    void onRetry();

    void onItemSelected(SelectedItem item);

    void onItemUpdated(ConstraintLayoutContainer constraintLayout);
}
