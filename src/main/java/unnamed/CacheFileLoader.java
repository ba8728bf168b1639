/*
 * Runs as a coroutine body that loads a file for `path` through a Glide request chain built from
 * `context`, blocking on the chain's `get()` on whatever thread executes the coroutine. `create`
 * builds a fresh instance bound to the continuation and stores the scope on it. `invoke` then runs
 * `invokeSuspend` on that instance.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public final class CacheFileLoader extends SuspendLambda implements Function2 {
    public Object scope;
    public final String path;
    public final Context context;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own instance, so the stored scope is never shared between runs.
        CacheFileLoader loader = new CacheFileLoader(this.context, this.path, continuation);
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((CacheFileLoader) this.create((CoroutineScope) p1, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object it) {
        IntrinsicsKt.f();
        ResultKt.b(it);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Object result;
        Result.a companion;
        // Catching `Throwable` keeps a failed load inside this method as a result value instead of
        // an exception escaping the coroutine.
        try {
            companion = Result.b;
            result = Result.b((File) Glide.u(this.context).l().L0(this.path).R0().get());
        } catch (Throwable e) {
            companion = Result.b;
            result = Result.b(ResultKt.a(e));
        }

        return Result.g(result) ? null : result;
    }

    public CacheFileLoader(Context context, String path, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.path = path;
    }
}
