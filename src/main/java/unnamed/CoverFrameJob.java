/*
 * Coroutine body that grabs a single video frame at a given time and returns it as a Bitmap using
 * FFmpegKit. invoke builds a fresh instance through create and runs invokeSuspend, which runs
 * FFmpeg synchronously to write a JPEG into the fragment's cache directory, then decodes that
 * file. The result is the Bitmap, or null when FFmpeg reports failure or the file cannot be
 * decoded.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

import java.io.File;

public final class CoverFrameJob extends SuspendLambda implements Function2 {
    public final StoryEditFragment fragment;
    public final Uri uri;
    public final long frameTimeMs;

    public CoverFrameJob(StoryEditFragment storyEditFragment, Uri uri, long frameTime, Continuation continuation) {
        super(2, continuation);
        this.fragment = storyEditFragment;
        this.uri = uri;
        this.frameTimeMs = frameTime;
    }
    public final Continuation create(Object scope, Continuation continuation) {
        return new CoverFrameJob(this.fragment, this.uri, this.frameTimeMs, continuation);
    }
    @Override // unnamed.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CoverFrameJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    public final Object invokeSuspend(Object coroutineScope) {
        Bitmap bitmap;
        CoroutineIntrinsics.getCoroutineSuspended();
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(coroutineScope);
        // Turns the Uri into a read parameter FFmpegKit accepts, so the input can be a
        // storage-access Uri rather than a plain file path.
        String path = FFmpegKitConfig.getSafParameterForRead(this.fragment.requireContext(), this.uri);
        // The same fixed file name is used on every run, so each extraction overwrites the
        // previous one.
        File file = new File(this.fragment.requireContext().getCacheDir(), "cover_from_frame_tmp.jpg");
        // -ss before -i seeks to the frame time, -vframes 1 writes one frame, -q:v 3 sets the
        // output quality and -y lets FFmpeg overwrite the existing file.
        FFmpegSession session = FFmpegKit.execute("-ss " + MediaUtils.formatTime(this.frameTimeMs, false, 2, null) + " -i " + path + " -vframes 1 -q:v 3 -y " + file.getAbsolutePath());
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getPath());
            if (decodeFile != null) {
                // The frame keeps its decoded size.
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, decodeFile.getWidth(), decodeFile.getHeight(), true);
                Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
                bitmap = createScaledBitmap;
            } else {
                // A file BitmapFactory cannot decode yields null rather than an exception.
                bitmap = null;
            }
            return bitmap;
        }
        // On failure the whole FFmpeg log is written out so the cause can be traced.
        ViewUtilsKt.logError("FFmpeg failure for frame extraction: " + session.getAllLogs(), null, 2, null);
        return null;
    }
}
