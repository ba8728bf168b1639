/*
 * Models font lookup results and routes font requests to fetch workers. FontInfo describes one
 * font file by URI, collection index, weight, italic flag and result code. FontFamilyResult pairs
 * a status code with a list of FontInfo arrays, where the first array is the primary set and any
 * further arrays are fallbacks. fetchFonts wraps the caller's FontCallback with a resolved handler
 * and then chooses a blocking fetch for a single request or an asynchronous fetch for the whole
 * list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import java.util.Collections;
import java.util.List;

public abstract class TypefaceLoader {
    public static class FontInfo {
        public final boolean italic;
        public final int resultCode;
        public final int ttcIndex;
        public final Uri uri;
        public final int weight;

        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            // The uri is passed through ArgumentPreconditions.checkNotNull before it is stored;
            // the other fields are stored as given.
            this.uri = (Uri) ArgumentPreconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public static FontInfo of(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }

    public static class FontFamilyResult {
        public final List<FontInfo[]> fonts;

        public final int statusCode;

        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            // Wraps the single array in a one-element immutable list, so hasFallbacks is false for
            // results built this way.
            this.fonts = Collections.singletonList(fonts);
        }

        public static FontFamilyResult ofList(int statusCode, List<FontInfo[]> fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public static FontFamilyResult ofArray(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFontArray() {
            // Returns the primary array; on an empty list, as ofList allows, get(0) throws
            // IndexOutOfBoundsException.
            return this.fonts.get(0);
        }

        public List<FontInfo[]> getFontList() {
            return this.fonts;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        public boolean hasFallbacks() {
            // True only when more than one array is present; for example, a list of 2 arrays means
            // 1 fallback.
            return this.fonts.size() > 1;
        }

        public FontFamilyResult(int statusCode, List<FontInfo[]> fonts) {
            this.statusCode = statusCode;
            // Stores the list reference as given; later changes to that list show through
            // getFontList.
            this.fonts = fonts;
        }
    }

    public static abstract class FontCallback {
        public abstract void onFontRetrievalFailed(int i);

        public abstract void onFontRetrieved(Typeface typeface);
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts) {
        // Passes 0 as the final argument to TypefaceFactory.createFromFontInfo.
        return TypefaceFactory.createFromFontInfo(context, cancellationSignal, fonts, 0);
    }

    public static FontFamilyResult fetchFont(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
        // The single request is wrapped into a list so one path serves both single and multiple
        // requests.
        return FontFetcher.getFontFamilyResult(context, FontRequestLists.of(request), cancellationSignal);
    }

    public static Typeface fetchFonts(Context context, List list, int style, boolean isBlockingFetch, int timeout, Handler handler, FontCallback callback) {
        // The caller's callback is paired with the handler returned by HandlerUtils.resolve, and
        // both fetch paths below receive this wrapper.
        CallbackWithHandler callbackWithHandler = new CallbackWithHandler(callback, HandlerUtils.resolve(handler));
        if (isBlockingFetch) {
            if (list.size() <= 1) {
                // Only the first request is used; an empty list still reaches get(0) here and
                // throws IndexOutOfBoundsException.
                return FontRequestWorker.requestFontBlocking(context, (FontRequest) list.get(0), callbackWithHandler, style, timeout);
            }
            // Two or more requests with a blocking fetch are rejected.
            throw new IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons");
        }
        // The non-blocking path receives the whole list, with null as its fourth argument.
        return FontRequestWorker.requestFonts(context, list, style, null, callbackWithHandler);
    }
}
