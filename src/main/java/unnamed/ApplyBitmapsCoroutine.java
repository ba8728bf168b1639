/*
 * Coroutine body that, when run, puts one bitmap into the edit fragment's preview image and hands
 * the other to its showing-bitmap view. create builds a fresh instance around the captured
 * fragment and bitmaps, and invoke builds one that way and runs invokeSuspend on it directly.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import android.graphics.Bitmap;

import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment;

public final class ApplyBitmapsCoroutine extends Z41 implements rZ {
    public final Bitmap previewBitmap;
    public final Bitmap showingBitmap;
    public final VideoEditFragment fragment;

    public ApplyBitmapsCoroutine(VideoEditFragment videoEditFragment, Bitmap bitmap, Bitmap bitmap2, Continuation continuation) {
        super(2, continuation);
        this.fragment = videoEditFragment;
        this.previewBitmap = bitmap;
        this.showingBitmap = bitmap2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; each new instance reuses the same fragment and bitmap
        // references.
        return new ApplyBitmapsCoroutine(this.fragment, this.previewBitmap, this.showingBitmap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ApplyBitmapsCoroutine) create((Nw) scope, (Continuation) completion)).invokeSuspend(tc1.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        H80.f();
        rM0.b(result);
        this.fragment.getBinding().previewImage.setImageBitmap(this.previewBitmap);
        this.fragment.getBinding().showingBitmapView.setShowingBitmap(this.showingBitmap);
        return tc1.a;
    }
}
