/*
 * Coroutine body that calls refresh on the captured InstaCropperView and then returns Unit. Each
 * invoke builds a fresh instance through create and runs its body at once.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.dralarix.wismediaeditor.instacropper.InstaCropperView;

public final class CropViewRefreshSuspend extends SuspendLambda implements Function2 {
    public final InstaCropperView view;

    public CropViewRefreshSuspend(InstaCropperView instaCropperView, Continuation continuation) {
        super(2, continuation);
        this.view = instaCropperView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CropViewRefreshSuspend(this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CropViewRefreshSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsJvm.getCOROUTINE_SUSPENDED();
        // Rethrows when the coroutine was resumed with a failure, so refresh runs only after a
        // successful start.
        ResultKt.throwOnFailure(obj);
        InstaCropperView instaCropperView = this.view;
        int i = InstaCropperView.DEFAULT_STATE;
        instaCropperView.refresh();
        return Unit.INSTANCE;
    }
}
