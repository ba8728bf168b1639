/*
 * Abstract receiver for a font request's result: a failure reason or the retrieved Typeface.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
    public abstract void onFontRequestFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);
}
