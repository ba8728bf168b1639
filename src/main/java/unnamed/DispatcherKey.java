/*
 * Narrows a coroutine context element to an ExecutorDispatcher as a one-argument function.
 * ExecutorDispatcher's companion key passes the shared INSTANCE so that a lookup can recover the
 * dispatcher, or get null for any other element.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.annotation.Nullable;

/** Casts a context element to an {@link ExecutorDispatcher}, or returns null. */
public final class DispatcherKey extends Lambda implements Function1 {
  public static final DispatcherKey INSTANCE = new DispatcherKey();

  public DispatcherKey() {
    super(1);
  }

  @Nullable
  public final ExecutorDispatcher asDispatcher(ExecutionContext.Element2 it) {
    return it instanceof ExecutorDispatcher ? (ExecutorDispatcher) it : null;
  }

  @Override
  public Object invoke(Object o) {
    return asDispatcher((ExecutionContext.Element2) o);
  }
}
