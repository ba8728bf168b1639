/*
 * Builds Typeface objects from font data and picks the font entry that best fits a requested
 * style. findBestMatch scores each candidate by weight distance and italic mismatch through a
 * FontScorer, findBestMatchWithDefaults turns style bits into a target weight and italic flag
 * first, and findBestFont applies this to FontInfo arrays. The two file-based creators copy the
 * data to a temporary file, load the Typeface from it and delete the file on every path.
 * Subclasses supply the FontInfo and resource-entry creators.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontLoader {
    public ConcurrentHashMap cache = new ConcurrentHashMap<>();

    /**
     * Supplies the weight and italic flag of an opaque candidate, letting one scoring routine
     * serve any entry type.
     */
    public interface FontScorer {
        int getWeight(Object obj);

        boolean isItalic(Object obj);
    }

    /** Picks the candidate closest to the requested weight, preferring a matching italic flag. */
    public static Object findBestMatch(Object[] candidates, int weight, boolean italic, FontScorer fontScorer) {
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object candidate : candidates) {
            // Weight distance counts double and an italic mismatch adds 1, so a weight closer by
            // any amount outweighs the italic flag. Example: a target of 400 upright scores a 700
            // upright candidate 600 and a 400 italic candidate 1, so the italic one wins.
            int score = (Math.abs(fontScorer.getWeight(candidate) - weight) * 2) + (fontScorer.isItalic(candidate) == italic ? 0 : 1);
            // The strict comparison keeps the first of several equally scored candidates; an empty
            // array returns null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    public static Object findBestMatchWithDefaults(Object[] candidates, int style, FontScorer fontScorer) {
        int weight = 400;
        // Bit 2 of style requests italic and bit 1 requests bold; for example, a style of 3
        // targets weight 700 italic, and 0 targets 400 upright.
        boolean italic = (style & 2) != 0;
        int boldBit = style & 1;
        if (boldBit != 0) {
            weight = 700;
        }
        return findBestMatch(candidates, weight, italic, fontScorer);
    }

    public abstract Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, TypefaceLoader.FontInfo[] fontInfoArr, int style);

    public Typeface createFromFontInfoWithFallback(Context context, CancellationSignal cancellationSignal, List list, int style) {
        // This base version always throws, so only subclasses that override it can be called.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromResourceEntry(Context context, FontResourceParser.FamilyEntry entry, Resources resources, int style);

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        // A null temporary file makes the method return null without reading the stream.
        File file = TypefaceFileUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceFileUtil.copyStreamToFile(file, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every path after the file exists, so the temporary copy is removed whether
            // loading succeeds, fails or throws.
            file.delete();
        }
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        File file = TypefaceFileUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            // A failed copy returns null; the path and style arguments are not read.
            if (!TypefaceFileUtil.copyResourceToFile(file, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Returns null for an empty array. Weight is taken from getWeight and compared against 400
     * or 700.
     */
    public TypefaceLoader.FontInfo findBestFont(TypefaceLoader.FontInfo[] fontInfoArr, int style) {
        // The anonymous scorer casts each candidate to FontInfo, so the array must hold only
        // FontInfo entries.
        return (TypefaceLoader.FontInfo) findBestMatchWithDefaults(fontInfoArr, style, new FontScorer() {
            @Override
            public int getWeight(Object obj) {
                return ((TypefaceLoader.FontInfo) obj).getWeight();
            }

            @Override
            public boolean isItalic(Object obj) {
                return ((TypefaceLoader.FontInfo) obj).isItalic();
            }
        });
    }
}
