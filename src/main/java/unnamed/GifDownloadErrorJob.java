/*
 * Coroutine body that logs a failed GIF download with the exception's message and returns Unit
 * without ever suspending.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class GifDownloadErrorJob extends SuspendLambda implements Function2 {
  public final Exception error;

  public GifDownloadErrorJob(Exception e, Continuation continuation) {
    super(2, continuation);
    this.error = e;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new GifDownloadErrorJob(error, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Builds a fresh instance through create, carrying the same error, and runs it at once.
    return ((GifDownloadErrorJob) create((CoroutineScope) scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineIntrinsics.getCoroutineSuspended();
    // A failed result passed in is rethrown before anything is logged.
    ResultKt.throwOnFailure(obj);
    ViewUtilsKt.logError$default("Failed to download GIF: " + this.error.getMessage(), null, 2, null);
    return Unit.INSTANCE;
  }
}
