package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class ImageEditLauncher extends SuspendLambda implements Function2 {
    public Object scope;
    public final ImageEditFragment fragment;

    public ImageEditLauncher(ImageEditFragment imageEditFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = imageEditFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ImageEditLauncher imageEditLauncher = new ImageEditLauncher(this.fragment, completion);
        // The scope is kept so that invokeSuspend can launch child jobs in it.
        imageEditLauncher.scope = obj;
        return imageEditLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageEditLauncher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Mask 3 leaves context and start at their defaults. Both jobs run side by side in the
        // caller's scope, and this body returns without waiting for them.
        BuildersKt.launch$default(coroutineScope, null, null, new ImageEditObserverJob(this.fragment, null), 3, null);
        BuildersKt.launch$default(coroutineScope, null, null, new ImageEditCollectorJob(this.fragment, null), 3, null);
        return Unit.INSTANCE;
    }
}
