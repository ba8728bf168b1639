/*
 * Stateless helpers for media and text. They cover clock-style time formatting, dp/px conversion
 * by display density, and reading video size and duration through MediaMetadataRetriever. They
 * also pull a numeric code from a message after mapping Persian and Arabic-Indic digits, decode a
 * hex code point into a string, and parse "w:h" ratios. The only shared state is three precompiled
 * regexes. Calls between methods are limited to reportError, which wraps its message in an
 * Exception for logThrowable, and formatTime$default, which supplies showMillis.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class MediaUtils {
    /**
     * A run of 4 to 8 digits between word boundaries; normalizeDigits tries it first, so "order 12
     * code 123456" yields "123456", not "12".
     */
    public static final Regex numberPattern = new Regex("\\b\\d{4,8}\\b");
    public static final Regex digitsPattern = new Regex("\\b\\d+\\b");
    /**
     * Optional http or https scheme, then a host of at least two dot-separated labels, then an
     * optional tail whose last character may not be '.', ',' or ':'.
     */
    public static final Regex urlPattern = new Regex("^(https?://)?([\\w-]+(\\.[\\w-]+)+)([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?$");

    public static final void reportError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        logThrowable(new Exception(message));
    }

    public static final void logThrowable(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }

    public static final void logMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * For "U+1F600" the hex "1F600" becomes code point 0x1F600 and then a two-char surrogate pair.
     * Only NumberFormatException is caught and gives ""; a string shorter than two chars or an
     * out-of-range code point throws.
     */
    public static final String decodeEmoji(String emoji) {
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        String decoded = "";
        try {
            // the code point follows a two-character prefix, in hex
            String hex = emoji.substring(2);
            Intrinsics.checkNotNullExpressionValue(hex, "substring(...)");
            int intValue = Integer.parseInt(hex, CharsKt.checkRadix(16));
            char[] chars = Character.toChars(intValue);
            Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
            decoded = new String(chars);
        } catch (NumberFormatException e) {
        }
        return decoded;
    }

    /**
     * Whole minutes, then leftover seconds without padding and with no hour field: 125000 ms gives
     * "2:5" and 3725000 ms gives "62:5".
     */
    public static final String formatDuration(long millis) {
        Object[] args = {Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))};
        String formatted = String.format("%d:%d", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    /**
     * Divides by the display density: 300 px at density 2.0 is 150 dp.
     */
    public static final float pxToDp(Context context, float px) {
        Intrinsics.checkNotNullParameter(context, "context");
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Begins with '&', so it is appended to a query that already has a parameter.
     */
    public static final String cacheBustQuery() {
        return "&hash=" + System.currentTimeMillis();
    }

    public static final String normalizeDigits(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // map Persian and Arabic-Indic digits to ASCII digits
        ArrayList<Character> arrayList = new ArrayList<>(message.length());
        for(int i=0;i<message.length();i++){
            char c = message.charAt(i);
            int persianIndex = StringsKt.indexOf("\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9", c, 0, false);
            int arabicIndex = StringsKt.indexOf("\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669", c, 0, false);
            if (persianIndex >= 0) {
                c = (char) (persianIndex + 48);
            } else if (arabicIndex >= 0) {
                c = (char) (arabicIndex + 48);
            }
            arrayList.add(c);
        }
        // Limit -1 means no truncation, so the "..." marker is never added.
        String digits = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
        MatchResult match = numberPattern.find(digits, 0);
        if (match == null) {
            match = digitsPattern.find(digits, 0);
        }
        if (match != null) {
            return match.getValue();
        }
        return null;
    }

    public static final Pair<String, String> getVideoInfo(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            // Either may be null. Any exception gives both as null.
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Released on success before returning; the catch path also releases and ignores any
            // failure from that second release.
            mediaMetadataRetriever.release();
            return new Pair<>(width, height);
        } catch (Exception e) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            return new Pair<>(null, null);
        }
    }

    public static final long getVideoDuration(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            // The duration is in milliseconds. A null or non-numeric value ends in the catch and
            // returns 0.
            String metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            // A null duration throws here, and the catch turns it into 0.
            Intrinsics.checkNotNull(metadata);
            return Long.parseLong(metadata);
        } catch (Exception e) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            return 0L;
        }
    }

    /**
     * matches() needs the whole string, so "image/png" is true but "image/svg+xml" is false,
     * because '+' is outside the class.
     */
    public static final boolean isImageMimeType(String mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return new Regex("image/[-\\w.]+$").matches(mimeType);
    }

    /**
     * Hours wrap at 24: 90061001 ms gives "01:01:01.001". Locale.ENGLISH keeps ASCII digits.
     */
    public static final String formatTime(long millis, boolean showMillis) {
        long milliseconds = millis % 1000;
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        long hours = (millis / 3600000) % 24;
        // Without millis the format has three specifiers, so String.format ignores the fourth
        // argument.
        String timeFormat = showMillis ? "%02d:%02d:%02d.%03d" : "%02d:%02d:%02d";
        Object[] parts = {hours, minutes, seconds, milliseconds};
        String formatted = String.format(Locale.ENGLISH, timeFormat, Arrays.copyOf(parts, parts.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public static String formatTime$default(long millis, boolean showMillis, int mask, Object obj) {
        // Bit 2 of the mask means showMillis was omitted, and it then defaults to true.
        if ((mask & 2) != 0) {
            showMillis = true;
        }
        return formatTime(millis, showMillis);
    }

    /**
     * 65000 ms gives "1:05" and 3723000 ms gives "1:2:03", with minutes unpadded once hours show.
     * Hours wrap at 24, so exactly 24 h gives "0:00".
     */
    public static final String formatShortTime(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        long hours = (millis / 3600000) % 24;
        if (hours == 0) {
            Object[] args = {Long.valueOf(minutes), Long.valueOf(seconds)};
            String formatted = String.format("%d:%02d", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        } else {
            Object[] args = {Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)};
            String formatted = String.format("%d:%d:%02d", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        }
    }

    public static final float dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Inverse of pxToDp: 150 dp at density 2.0 is 300 px.
        return context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * "16:9" gives 16/9 ≈ 1.778. With no ':' the index is -1 and subSequence throws; a non-numeric
     * part throws NumberFormatException.
     */
    public static final float parseAspectRatio(String ratio) {
        Intrinsics.checkNotNullParameter(ratio, "ratio");
        int colonIndex = StringsKt.indexOf(ratio, ":", 0, false);
        return Float.parseFloat(ratio.subSequence(0, colonIndex).toString()) / Float.parseFloat(ratio.subSequence(colonIndex + 1, ratio.length()).toString());
    }
}
