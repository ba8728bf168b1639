/*
 * Turns avatar images and text into inputs for an FFmpeg cover render. Each create…Avatar helper
 * reads a bitmap from a URI (or, for the tape style, a bundled asset) and reshapes it through
 * CoverArtProcessor. It then writes a timestamped PNG into the app files directory and returns a
 * Pair of the saved URI string and either the copied time_line_thumb.png path or an empty string.
 * buildFfmpegCommand joins inputs and filters into a single-frame command that still holds an
 * <OUTPUT> token, and fillUsernamePlaceholders puts measured text sizes into such a command.
 * generateCover and fetchRemote run their work on the IO dispatcher, and the badge helpers map
 * badge keys to asset names.
 */
package unnamed;

import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.math.MathKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import com.dralarix.database.model.media.Media;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public final class AudioCoverGenerator {
    /**
     * Shared instance; every method here is static, so it carries no state.
     */
    public static final AudioCoverGenerator instance = new AudioCoverGenerator();

    /**
     * True when the files directory's volume has at least 64 MiB (67108864 bytes) usable; exactly
     * 67108864 still passes because the test is >=.
     */
    public static boolean hasEnoughStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getFilesDir().getUsableSpace() >= 67108864L;
    }

    /**
     * Switches to Dispatchers.IO and runs an AudioCoverCoroutine built from the arguments, resumed
     * through continuation. If withContext suspends, the COROUTINE_SUSPENDED marker is passed back
     * so the caller suspends too; otherwise Unit is returned and the block's own value is not
     * passed on.
     */
    public static Object generateCover(Context context, int position, Media.Audio audio, Function1 onError, Function1 onResult, Function0 commandBuilder, Function2 avatarPreparer, String brandName, Continuation continuation) {
        Object withContext = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> new AudioCoverCoroutine(position, audio, context, onError, avatarPreparer, commandBuilder, brandName, onResult).run((Continuation) cont), continuation);
        return withContext == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? withContext : Unit.INSTANCE;
    }

    /**
     * Gives the same result as checkUriReadable, to which it only delegates.
     */
    public static final boolean isValidUri(Context context, Uri uri) {
        return checkUriReadable(context, uri);
    }

    /**
     * Unlike generateCover, this hands back withContext's own return value, which is either the
     * coroutine's result or COROUTINE_SUSPENDED.
     */
    public static Object fetchRemote(String command, Continuation continuation) {
        // The FFmpeg command runs on the IO dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new FfmpegCoverCoroutine(command, null), continuation);
    }

    public static String getBadgeOrDefault(String badge) {
        // Only shop_blue and shop_green reach getBadgeAsset; null, the empty string and any other
        // key give badge_none.png, so getBadgeAsset's badge_tick_official.png fallback is never
        // returned from here.
        return Intrinsics.areEqual(badge, "shop_blue") || Intrinsics.areEqual(badge, "shop_green") ? getBadgeAsset(badge) : "badge_none.png";
    }

    /**
     * Tests readability by opening the URI's stream and closing it at once, without reading
     * anything. A null URI gives false, and any Exception from the resolver is logged as a warning
     * and gives false. A resolver that returns a null stream still yields true.
     */
    public static boolean checkUriReadable(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(openInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(openInputStream, null);
            }
            return true;
        } catch (Exception e) {
            Log.w("AudioCoverGenerator", "Invalid URI: " + uri + ", error: " + e.getMessage());
            return false;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause
        // for checked exceptions. The declared return type only lets them write throw
        // sneakyThrow(th); the method itself never returns.
        throw (T) th;
    }

    public static String getBadgeAsset(String badge) {
        if (badge != null) {
            // Switches on String.hashCode and confirms every case with equals, so a different key
            // with a matching hash falls through. Any non-null key other than the three checked
            // gives badge_tick_official.png, and null gives badge_none.png.
            switch (badge.hashCode()) {
                case -2104264701:
                    if (badge.equals("shop_blue")) {
                        return "badge_shop_official.png";
                    }
                    break;
                case -802915206:
                    if (badge.equals("shop_green")) {
                        return "badge_shop.png";
                    }
                    break;
                case 0:
                    if (badge.equals("")) {
                        return "badge_none.png";
                    }
                    break;
            }
            return "badge_tick_official.png";
        }
        return "badge_none.png";
    }

    /**
     * Only the first fontsize=…:text='<USERNAME>' match is used. Its size is either the literal
     * <USERNAME_FONT_SIZE>, which means defaultFontSize, or an integer. Anything else returns the command
     * unchanged.
     */
    public static String fillUsernamePlaceholders(String command, String username, String fontPath, int defaultFontSize) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(fontPath, "fontPath");
        // Group 1 takes everything between fontsize= and the colon before text='<USERNAME>'.
        // fontsize=<USERNAME_FONT_SIZE>:text='<USERNAME>' yields <USERNAME_FONT_SIZE>, and
        // fontsize=48:text='<USERNAME>' yields 48.
        MatchResult matchResult = new Regex("fontsize=([^:]+):text='<USERNAME>'").find(command, 0);
        if (matchResult == null) {
            return command;
        }
        List groupValues = matchResult.getGroupValues();
        if (groupValues == null) {
            return command;
        }
        String fontSize = (String) groupValues.get(1);
        if (fontSize == null) {
            return command;
        }
        // On every early return, none of the <USERNAME_W>, <USERNAME_H>, <BADGE_SIZE> or
        // <BADGE_GAP> tokens are replaced. Example: fontsize=abc fails toIntOrNull and the command
        // comes back untouched, while <USERNAME_FONT_SIZE> with defaultFontSize 40 uses 40.
        int intValue = defaultFontSize;
        if (!Intrinsics.areEqual(fontSize, "<USERNAME_FONT_SIZE>")) {
            Integer intOrNull = StringsKt.toIntOrNull(fontSize);
            if (intOrNull == null) {
                return command;
            }
            intValue = intOrNull.intValue();
        }
        // The username is measured in the font at fontPath at the chosen size.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The typeface is loaded from fontPath on every call; nothing is cached between calls.
        paint.setTypeface(Typeface.createFromFile(fontPath));
        paint.setTextSize((float) intValue);
        Rect rect = new Rect();
        // getTextBounds gives the tight ink box, whose height becomes <USERNAME_H>. measureText on
        // the next line gives the advance width, rounded to the nearest integer for <USERNAME_W>.
        paint.getTextBounds(username, 0, username.length(), rect);
        String withUsernameWidth = StringsKt.replace(command, "<USERNAME_W>", String.valueOf(MathKt.roundToInt(paint.measureText(username))), false);
        // Each replace swaps every occurrence, case-sensitive. Badge size and gap scale with the
        // font size: at 40 they become round(48.0)=48 and round(12.0)=12, and at 25 they become
        // round(30.0)=30 and round(7.5)=8.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(withUsernameWidth, "<USERNAME_H>", String.valueOf(rect.height()), false), "<BADGE_SIZE>", String.valueOf(MathKt.roundToInt(((float) intValue) * 1.2f)), false), "<BADGE_GAP>", String.valueOf(MathKt.roundToInt(((float) intValue) * 0.3f)), false);
    }

    public static String buildFfmpegCommand(List inputs, List filters) {
        // Inputs pass through InputArgFormatter and are joined with spaces. Filters are joined
        // with semicolons inside one quoted -filter_complex, and limit -1 means nothing is
        // truncated. The filter graph must produce a [full_image] label for -map, -y overwrites
        // the output and -frames:v 1 writes one frame. <OUTPUT> stays literal for the caller to
        // fill, and filters f1 and f2 give -filter_complex "f1;f2".
        return "ffmpeg -y " + CollectionsKt.joinToString(inputs, " ", "", "", -1, "...", InputArgFormatter.INSTANCE) + " -filter_complex \"" + CollectionsKt.joinToString(filters, ";", "", "", -1, "...", null) + "\" -map \"[full_image]\" -frames:v 1 <OUTPUT>";
    }

    /**
     * The avatar URI is used only for its null check; the image comes from the bundled
     * ffmpeg/tape.png asset. Any Throwable, including an IOException from the asset, is rethrown
     * unchecked through sneakyThrow.
     */
    public static Pair<String, String> createTapeAvatar(Context context, Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "avatarUri");
            InputStream open = context.getAssets().open("ffmpeg/tape.png");
            Intrinsics.checkNotNullExpressionValue(open, "open(...)");
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            open.close();
            CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
            Intrinsics.checkNotNull(decodeStream);
            Bitmap tapeBitmap = CoverArtProcessor.createFramedRoundedBitmap$default(coverArtProcessor, decodeStream, 4, 0.0f, 0, 12, null);
            // If the framing step returns null, the plain decoded tape bitmap is saved instead.
            if (tapeBitmap == null) {
                tapeBitmap = decodeStream;
            }
            File filesDir = context.getFilesDir();
            Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
            Uri savedUri = coverArtProcessor.saveToFile(filesDir, tapeBitmap, "avatar_tape_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
            // The second element is always empty for this style.
            return new Pair<>(String.valueOf(savedUri), "");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Makes an immutable ARGB_8888 copy of the loaded image, applies createCircularEqualizerCover
     * and saves the result. Like createStandardAvatar, it also copies ffmpeg/time_line_thumb.png
     * out of the assets and returns that file's path as the second element.
     */
    public static Pair<String, String> createCircularAvatar(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "avatarUri");
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap copy = coverArtProcessor.loadBitmapFromUri(context, uri).copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(copy);
        Bitmap circular = coverArtProcessor.createCircularEqualizerCover(context, copy, true);
        Intrinsics.checkNotNull(circular);
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        Uri savedUri = coverArtProcessor.saveToFile(filesDir, circular, "avatar_standard_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        String path = mediaStoreHelper.copyAssetToFile(context, "ffmpeg", "time_line_thumb.png").getPath();
        return new Pair<>(String.valueOf(savedUri), path);
    }

    /**
     * Follows the same load, copy and save flow, calling composeCoverCard through its
     * default-argument bridge so its last argument takes the default; the second element is empty.
     */
    public static Pair<String, String> createRoundedAvatar(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "avatarUri");
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap copy = coverArtProcessor.loadBitmapFromUri(context, uri).copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(copy);
        Bitmap rounded = CoverArtProcessor.composeCoverCard$default(coverArtProcessor, context, copy, false, 4, null);
        Intrinsics.checkNotNull(rounded);
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        Uri savedUri = coverArtProcessor.saveToFile(filesDir, rounded, "avatar_standard_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        return new Pair<>(String.valueOf(savedUri), "");
    }

    /**
     * Calls composeCoverCard directly with true as its last argument, where createRoundedAvatar
     * leaves that argument to its default; the second element is empty.
     */
    public static Pair<String, String> createBorderedAvatar(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "avatarUri");
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap copy = coverArtProcessor.loadBitmapFromUri(context, uri).copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(copy);
        Bitmap bordered = coverArtProcessor.composeCoverCard(context, copy, true);
        Intrinsics.checkNotNull(bordered);
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        Uri savedUri = coverArtProcessor.saveToFile(filesDir, bordered, "avatar_standard_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        return new Pair<>(String.valueOf(savedUri), "");
    }

    /**
     * Calls createRoundedBitmap with 4 as its second argument through its default-argument bridge;
     * the second element is empty.
     */
    public static Pair<String, String> createFramedAvatar(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "avatarUri");
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap copy = coverArtProcessor.loadBitmapFromUri(context, uri).copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(copy);
        Bitmap framed = CoverArtProcessor.createRoundedBitmap$default(coverArtProcessor, copy, 4, 0, false, 12, null);
        Intrinsics.checkNotNull(framed);
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        Uri savedUri = coverArtProcessor.saveToFile(filesDir, framed, "avatar_standard_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        return new Pair<>(String.valueOf(savedUri), "");
    }

    /**
     * Cuts the image to a circle with createCircleBitmap(copy, 4) and returns the saved PNG's URI
     * together with the copied time_line_thumb.png path.
     */
    public static Pair<String, String> createStandardAvatar(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "avatarUri");
        CoverArtProcessor coverArtProcessor = CoverArtProcessor.INSTANCE;
        Bitmap copy = coverArtProcessor.loadBitmapFromUri(context, uri).copy(Bitmap.Config.ARGB_8888, false);
        Intrinsics.checkNotNull(copy);
        Bitmap standard = coverArtProcessor.createCircleBitmap(copy, 4);
        Intrinsics.checkNotNull(standard);
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        Uri savedUri = coverArtProcessor.saveToFile(filesDir, standard, "avatar_standard_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.INSTANCE;
        String path = mediaStoreHelper.copyAssetToFile(context, "ffmpeg", "time_line_thumb.png").getPath();
        return new Pair<>(String.valueOf(savedUri), path);
    }
}
