/*
 * Declares text layout work: measuring for a style, width, preview list and line count, creating
 * and appending runs with spans, and releasing.
 */
package unnamed;

import java.util.List;

public interface TextLayoutFactory {
    NextProgress measureLayout(TextStyle textStyle, int availableWidth, List previews, int lines);
    void appendRun(CharSequence text, CharSequence subtext, List spans);
    CollectionPreview2 createRun(CharSequence text, CharSequence subtext, int start, List spans);
    void release();
}
