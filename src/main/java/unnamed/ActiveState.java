/*
 * Stateless singleton for a continuation state, printed as Active.
 */
package unnamed;

public final class ActiveState implements ContinuationState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
