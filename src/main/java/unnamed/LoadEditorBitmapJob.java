/*
 * Decodes the image at a content Uri and, if that works, navigates to the story editor with it;
 * otherwise it shows a snackbar. invoke opens the stream through the ContentResolver, decodes it
 * with BitmapFactory and closes it. It then either has the fragment build one Media from the
 * bitmap and navigates with it, or reports the failure.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.database.model.media.Media;
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment;

import java.io.InputStream;

public final class LoadEditorBitmapJob {

    public final ContentResolver contentResolver;
    public final Uri uri;
    public final EditorEntryFragment fragment;

    public LoadEditorBitmapJob(ContentResolver contentResolver, Uri uri, EditorEntryFragment fragment) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.fragment = fragment;
    }

    public final Unit invoke() {
        try {
            InputStream inputStream = this.contentResolver.openInputStream(this.uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }

            if (bitmap != null) {
                // prepareMediaModel is called before the bitmap is recycled, while its pixels are
                // still valid.
                Media[] mediaList = new Media[]{this.fragment.prepareMediaModel(this.uri, bitmap)};
                Intrinsics.checkNotNullParameter(mediaList, "mediaList");
                ActionMediaListToStoryEdit action = new ActionMediaListToStoryEdit(mediaList, false);
                NavHostFragment.findNavController(this.fragment).navigate(action);
                bitmap.recycle();
            } else {
                // Image could not be decoded: tell the user
                FragmentActivity activity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                ViewUtilsKt.hideKeyboardAndShowSnackbar(this.fragment, activity, this.fragment.getBinding().getRoot(), null);
            }
        } catch (Exception e) {
            FragmentActivity activity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            ViewUtilsKt.hideKeyboardAndShowSnackbar(this.fragment, activity, this.fragment.getBinding().getRoot(), null);
        }

        return Unit.INSTANCE;
    }
}
