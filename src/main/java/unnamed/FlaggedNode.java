/*
 * A tree node that inherits a flag: at construction it walks its ancestor chain once, stores
 * whether any ancestor reports isFlagged, and then answers isFlagged from that stored value.
 */
package unnamed;

public class FlaggedNode extends TreeNode implements FlagAware {
    public final boolean flagged;

    @Override
    public boolean isEnabled() {
        return true;
    }

    public FlaggedNode(ChannelOptions options) {
        super(true);
        setOptions(options);
        // Runs after super and setOptions; the field is final, so the value is captured once and
        // never recomputed.
        this.flagged = checkAncestorFlagged();
    }

    // Walks up the chain of parent nodes and reports whether any of them is flagged.
    public final boolean checkAncestorFlagged() {
        ChildJob jobSharedFlow = getChildJob();
        ContinuationCancelHandler it = jobSharedFlow instanceof ContinuationCancelHandler ? (ContinuationCancelHandler) jobSharedFlow : null;
        ContinuationCancelHandler item = it;
        TreeNode node = item != null ? item.getNode() : null;
        // If the job is not a ContinuationCancelHandler or has no node, there are no ancestors, so
        // the result is false.
        if (node == null) {
            return false;
        }
        TreeNode current = node;
        // Each pass tests one ancestor and then follows that ancestor's job to the next; this node
        // itself is never tested.
        do {
            if (current.isFlagged()) {
                return true;
            }
            ChildJob it2 = current.getChildJob();
            ContinuationCancelHandler it3 = it2 instanceof ContinuationCancelHandler ? (ContinuationCancelHandler) it2 : null;
            ContinuationCancelHandler item2 = it3;
            current = item2 != null ? item2.getNode() : null;
        } while (current != null);
        return false;
    }

    @Override
    public boolean isFlagged() {
        return this.flagged;
    }
}
