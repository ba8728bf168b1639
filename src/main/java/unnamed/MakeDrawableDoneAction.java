package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.dralarix.wismediaeditor.instacropper.InstaCropperView;

public final class MakeDrawableDoneAction extends SuspendLambda
        implements Function2 {

    public final InstaCropperView view;

    public MakeDrawableDoneAction(InstaCropperView view, Continuation cont) {
        super(2, cont);
        this.view = view;
    }

    @Override
    public final Continuation create(Object object, Continuation cont) {
        return new MakeDrawableDoneAction(this.view, cont);
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        return new MakeDrawableDoneAction(this.view, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.getCoroutineSuspended();
        // A failed incoming result is rethrown before the callback runs.
        ResultKt.throwOnFailure(object);
        this.view.getOnMakingDrawableDone().invoke();
        return Unit.INSTANCE;
    }
}
