package unnamed;

/** The state of a drag or swipe that SwipeItem's hooks are handed (no caller reads it). */
public interface ActionState {
}
