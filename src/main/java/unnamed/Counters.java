/*
 * Keeps two atomic counters as public fields that callers increment without locking; the class
 * offers a reset to zero only for the second.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class Counters {
  public final AtomicInteger firstCounter = new AtomicInteger();
  public final AtomicInteger secondCounter = new AtomicInteger();

  public final void incrementSecond() {
    this.secondCounter.getAndIncrement();
  }

  public final void incrementFirst() {
    this.firstCounter.getAndIncrement();
  }

  public final void resetSecond() {
    this.secondCounter.set(0);
  }
}
