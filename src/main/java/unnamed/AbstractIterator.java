/*
 * Turns a subclass's computeNext into an iterator that computes each element lazily and caches it
 * until next takes it. The state field drives hasNext: READY and DONE answer at once, NOT_READY
 * triggers one computeNext call, and FAILED makes checkState reject further use.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public abstract class AbstractIterator extends BaseIterator {
  public State state = State.NOT_READY;

  public Object next;

  public enum State {
    READY, NOT_READY, DONE, FAILED;
  }


  public abstract Object computeNext();

  /**
   * Subclasses return this call's result from computeNext to signal the end; the null it returns
   * is never handed out because state is now DONE.
   */
  public final Object endOfData() {
    this.state = State.DONE;
    return null;
  }

  public final boolean tryToComputeNext() {
    // FAILED is set first so that if computeNext throws, state stays FAILED and later hasNext
    // calls fail instead of retrying.
    this.state = State.FAILED;
    this.next = computeNext();
    if (this.state != State.DONE) {
      this.state = State.READY;
      return true;
    }
    return false;
  }

  public final boolean hasNext() {
    Checks2.checkState((this.state != State.FAILED));
    switch (this.state) {
      case DONE:
        return false;
      case READY:
        return true;
    }
    return tryToComputeNext();
  }

  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Resetting to NOT_READY makes the following hasNext compute a fresh element; a null cached
    // element fails checkNotNull.
    this.state = State.NOT_READY;
    Object result = this.next;
    Intrinsics.checkNotNull(result);
    this.next = null;
    return result;
  }
}
