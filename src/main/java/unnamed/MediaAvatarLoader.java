/*
 * Coroutine body that fills in an audio clip's avatar and background, then pushes them onto the
 * target and refreshes it. It downloads the URL to a file through Glide and blocks on the future,
 * using a bundled default image copied into the app's files directory when that fails. It then
 * tries to load the existing background URI and swaps in a bundled default background when the
 * load yields null or fails. create and invoke build a fresh instance from the same three fields
 * for each run.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.dralarix.database.model.media.Media;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Loads the avatar and background of an audio clip, falling back to bundled default images.
 */
public final class MediaAvatarLoader extends SuspendLambda implements Function2 {
    /**
     * The context, URL and target are captured here and copied unchanged by create.
     */
    public final Context context;
    public final String url;
    public final AudioClip target;

    public MediaAvatarLoader(Context context, String url, AudioClip target, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.url = url;
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(result);
            // asFile makes Glide produce a local file, and the future's get blocks until that
            // finishes.
            Future future = Glide.with(this.context).asFile().load(this.url).submit();
            Intrinsics.checkNotNullExpressionValue(future, "submit(...)");
            File file;
            try {
                file = (File) future.get();
            } catch (Exception e) {
                String message = e.getMessage();
                new StringBuilder().append("media avatar could not be loaded: ").append(message);
                file = null;
            }

            Media.Audio audio = this.target.getAudio();
            Uri avatarUri;
            if (file == null || (avatarUri = Uri.fromFile(file)) == null) {
                MediaStoreHelper helper = MediaStoreHelper.INSTANCE;
                Context context = this.context;
                File filesDir = context.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
                // Copies the default avatar asset into the files directory and stores that copy's
                // file URI.
                avatarUri = Uri.fromFile(helper.copyAssetToFile(context, "ffmpeg", "default_avatar.png", filesDir));
            }
            audio.setAvatarUri(avatarUri);

            try {
                // The loaded background is used only for the null check; the URI itself is kept
                // when the load succeeds.
                future = Glide.with(this.context).load(this.target.getAudio().getBackgroundUri()).submit();
                Intrinsics.checkNotNullExpressionValue(future, "submit(...)");
                if (future.get() == null) {
                    this.target.getAudio().setBackgroundUri(Uri.fromFile(MediaStoreHelper.copyAssetToFile$default(MediaStoreHelper.INSTANCE, this.context, "ffmpeg", "default_audi_clip_bg.jpg", null, 8, null)));
                }
            } catch (ExecutionException e) {
                this.target.getAudio().setBackgroundUri(Uri.fromFile(MediaStoreHelper.copyAssetToFile$default(MediaStoreHelper.INSTANCE, this.context, "ffmpeg", "default_audi_clip_bg.jpg", null, 8, null)));
            }

            // These run after the fallbacks so the target gets the final avatar and background
            // URIs.
            this.target.setArtist(this.target.getAudio().getArtist());
            this.target.setAvatar(this.target.getAudio().getAvatarUri());
            this.target.setBackground(this.target.getAudio().getBackgroundUri());
            this.target.refresh(this.context);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; only the captured fields carry over.
        return new MediaAvatarLoader(this.context, this.url, this.target, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts the body with Unit as the prior result, which throwOnFailure lets through.
        return ((MediaAvatarLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions (such as an interrupted wait) unchanged, as Kotlin code does
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
