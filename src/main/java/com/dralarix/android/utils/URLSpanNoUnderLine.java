/*
 * Keeps URLSpan's link color and click handling but turns the underline off.
 */
package com.dralarix.android.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn without an underline.
 */
public class URLSpanNoUnderLine extends URLSpan {

    public URLSpanNoUnderLine(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the color and the underline first, so the override must come after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
