/*
 * A coroutine body that takes a CoroutineScope, starts ImageEditObserverJob and
 * ImageEditCollectorJob for the fragment, and finishes at once. invoke builds a fresh launcher
 * bound to that scope through create and then runs invokeSuspend on it. The constructor does not
 * keep its continuation.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class ImageEditLauncher implements Function2 {
    public Object scope;
    public final ImageEditFragment fragment;

    public ImageEditLauncher(ImageEditFragment imageEditFragment, Continuation continuation) {
        this.fragment = imageEditFragment;
    }

    public final ImageEditLauncher create(Object scope, Continuation completion) {
        ImageEditLauncher imageEditLauncher = new ImageEditLauncher(this.fragment, completion);
        // The scope is set only on the copy, so invokeSuspend must run on an instance made by
        // create; on any other instance the scope is null.
        imageEditLauncher.scope = scope;
        return imageEditLauncher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageEditLauncher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before either job is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Context and start are the defaults. Both jobs run side by side in the
        // caller's scope, and this body returns without waiting for them.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageEditObserverJob(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageEditCollectorJob(this.fragment, null));
        return Unit.INSTANCE;
    }
}
