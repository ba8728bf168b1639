/*
 * Base for coroutine context elements that run work on an Executor and can be closed. Its
 * companion key lets a lookup by the base key yield this subtype through DispatcherKey's cast.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher extends CoroutineContext2 implements Closeable {
  public abstract Executor getExecutor();

  public static final class DispatcherCompanion extends AbstractCoroutineKey<CoroutineContext2, ExecutorDispatcher> {
    public DispatcherCompanion(ConstructorMarker marker) {
      this();
    }

    public DispatcherCompanion() {
      super(CoroutineContext2.Key, DispatcherKey.INSTANCE);
    }
  }

  public static final DispatcherCompanion Companion = new DispatcherCompanion(null);
}
