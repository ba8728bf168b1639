package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralarix.database.model.media.Media;
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment;

import java.io.InputStream;

/**
 * Coroutine body that decodes the image at uri and opens the story editor with it, or shows a
 * snackbar when the image cannot be used.
 */
public final class LoadEditorBitmapJob extends SuspendLambda implements Function2 {

    public final ContentResolver contentResolver;
    public final Uri uri;
    public final EditorEntryFragment fragment;

    public LoadEditorBitmapJob(ContentResolver contentResolver, Uri uri, EditorEntryFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadEditorBitmapJob(this.contentResolver, this.uri, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadEditorBitmapJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineIntrinsics.getCoroutineSuspended();
        // Rethrows if the coroutine was resumed with a failure. The body itself never suspends.
        ResultKt.throwOnFailure(result);

        try {
            // openInputStream may return null. decodeStream then yields a null bitmap, which takes
            // the snackbar branch.
            InputStream inputStream = this.contentResolver.openInputStream(this.uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }

            if (bitmap != null) {
                Media[] mediaList = new Media[]{this.fragment.prepareMediaModel(this.uri, bitmap)};
                Intrinsics.checkNotNullParameter(mediaList, "mediaList");
                ActionMediaListToStoryEdit action = new ActionMediaListToStoryEdit(mediaList, false);
                androidx.navigation.fragment.a.a(this.fragment).a0(action);
                // The bitmap is recycled straight after navigating, so nothing created from it may
                // keep drawing from this Bitmap.
                bitmap.recycle();
            } else {
                // Image could not be decoded: tell the user
                Fragment fragment = this.fragment;
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                ViewUtilsKt.hideKeyboardAndShowSnackbar(fragment, activity, this.fragment.getBinding().getRoot(), null, 4, null);
            }
        } catch (Exception e) {
            Fragment fragment = this.fragment;
            // requireActivity throws if the fragment is no longer attached, and that exception
            // leaves this catch.
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            ViewUtilsKt.hideKeyboardAndShowSnackbar(fragment, activity, this.fragment.getBinding().getRoot(), null, 4, null);
        }

        return Unit.INSTANCE;
    }
}
