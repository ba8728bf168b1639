/*
 * Immutable event that carries the removed item; toString prints it as Removed[item].
 */
package unnamed;

import androidx.annotation.NonNull;

public final class RemovedEvent {
  @NonNull
  public final Feature item;
  public RemovedEvent(@NonNull Feature item) {
    this.item = item;
  }

  @NonNull
  @Override
  public String toString() {
    return "Removed[" + item + ']';
  }
}
