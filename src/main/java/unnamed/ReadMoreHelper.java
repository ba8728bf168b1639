/*
 * Collapses a TextView to a fixed number of lines ending in a read-more label, and toggles it
 * between collapsed and expanded on click. bind records its arguments in static fields, which all
 * instances share, so the last call wins; it then posts shortenText to the view. shortenText
 * either cuts the text and installs onExpandClick, or shows the text whole. onExpandClick shows
 * the full text and installs onCollapseClick, which calls bind again to close the cycle. The
 * optional view acts as a backdrop: cleared when collapsed and tinted when expanded.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.dralarix.android.R;

import java.util.Iterator;

public final class ReadMoreHelper {
    /**
     * Gives read access to the shared static state; expanded can also be written from here.
     */
    public static final Companion Companion = new Companion(null);
    public static String fragmentName;
    public static boolean expanded = false;
    public static Integer maxLines = null;

    public static String readMoreText = null;

    public static String text = null;
    public static String utmUid = null;
    public static String utmPid = null;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getFragmentName() {
            return ReadMoreHelper.fragmentName;
        }

        public final Integer getMaxLines() {
            return ReadMoreHelper.maxLines;
        }

        public final String getReadMoreText() {
            return ReadMoreHelper.readMoreText;
        }

        public final String getUtmPid() {
            return ReadMoreHelper.utmPid;
        }

        public final String getUtmUid() {
            return ReadMoreHelper.utmUid;
        }

        public final boolean isExpanded() {
            return ReadMoreHelper.expanded;
        }

        public final void setExpanded(boolean z) {
            ReadMoreHelper.expanded = z;
        }
    }

    public static final void shortenText(View view, TextView textView, int i, String text, String readMoreText, String fragmentName, String utmUid, String utmPid, ReadMoreHelper readMoreHelper) {
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(readMoreText, "$readMoreText");
        Intrinsics.checkNotNullParameter(fragmentName, "$fragmentName");
        Intrinsics.checkNotNullParameter(utmUid, "$utmUid");
        Intrinsics.checkNotNullParameter(utmPid, "$utmPid");
        Intrinsics.checkNotNullParameter(readMoreHelper, "this$0");
        if (view != null) {
            view.setBackgroundColor(0);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // One line beyond the limit is allowed, so text longer than i lines shows up as a line
        // count above i.
        textView.setMaxLines(i + 1);
        textView.setText(text);
        if (textView.getLineCount() > i) {
            // This is where the last permitted line, index i - 1, ends. The label plus 2
            // characters is reserved from there: with a line end of 120 and an 8-character label
            // the cut is 110. With a line end of 6, 6 - 10 is negative, so the cut falls back to
            // 5.
            int lineEnd = textView.getLayout().getLineEnd(i - 1);
            int length = lineEnd - (readMoreText.length() + 2);
            if (length < 0) {
                length = lineEnd - 1;
            }
            // Move the cut point past a hashtag or mention that would otherwise be split
            Regex regex = new Regex("([#@][\\w\u0622-\u06cc_]+)");
            if (text != null) {
                Iterator iterator = Regex.findAll$default(regex, text, 0, 2, null).iterator();
                while (iterator.hasNext()) {
                    MatchResult match = (MatchResult) iterator.next();
                    // Range ends are inclusive. A mention spanning 105 to 112 with a cut at 110
                    // moves the cut to 113, so the token stays whole even past the reserved space.
                    // Matches do not overlap, so the loop stops at the first one that straddles
                    // the cut.
                    if (match.getRange().getFirst() < length && match.getRange().getLast() >= length) {
                        length = match.getRange().getLast() + 1;
                        break;
                    }
                }
            }
            String shortened = null;
            if (text != null) {
                String substring = text.substring(0, length);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                // Trailing whitespace is dropped so that exactly one space separates the cut text
                // from the label.
                shortened = StringsKt2.trimEnd(substring).toString();
            }
            TextLinkifier.linkify(TextLinkifier.INSTANCE, shortened + " " + readMoreText, textView, false, false, null, 0, null, fragmentName, utmUid, utmPid, 124, null);
            // The listener sits on the whole TextView, so tapping anywhere on it expands the text.
            textView.setOnClickListener(clickedView -> onExpandClick(textView, text, view, fragmentName, utmUid, utmPid, readMoreHelper, i, readMoreText, clickedView));
        } else {
            // The text fits: this lifts the extra-line cap set above and shows the whole text,
            // with no label and no click handler.
            textView.setMaxLines(Integer.MAX_VALUE);
            if (text != null) {
                TextLinkifier.linkify(TextLinkifier.INSTANCE, text, textView, false, false, null, 0, null, fragmentName, utmUid, utmPid, 124, null);
            }
        }
        AppLogger.INSTANCE.log("shorten text elapsed: " + (System.currentTimeMillis() - currentTimeMillis), null, 2, null);
    }

    public static final void onExpandClick(TextView textView, String text, View view, String fragmentName, String utmUid, String utmPid, ReadMoreHelper readMoreHelper, int i, String readMoreText, View clicked) {
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(fragmentName, "$fragmentName");
        Intrinsics.checkNotNullParameter(utmUid, "$utmUid");
        Intrinsics.checkNotNullParameter(utmPid, "$utmPid");
        Intrinsics.checkNotNullParameter(readMoreHelper, "this$0");
        Intrinsics.checkNotNullParameter(readMoreText, "$readMoreText");
        expanded = true;
        textView.setMaxLines(Integer.MAX_VALUE);
        if (text != null) {
            TextLinkifier.linkify(TextLinkifier.INSTANCE, text, textView, false, false, null, 0, null, fragmentName, utmUid, utmPid, 124, null);
        }
        // clicked is the TextView this listener was attached to, so its listener is swapped in
        // place and the next tap collapses.
        clicked.setOnClickListener(clickedView -> onCollapseClick(readMoreHelper, textView, i, readMoreText, text, fragmentName, utmUid, utmPid, view, clickedView));
        if (view != null) {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.black_transparent));
        }
    }

    public static final void onCollapseClick(ReadMoreHelper readMoreHelper, TextView textView, int i, String readMoreText, String text, String fragmentName, String utmUid, String utmPid, View view, View clicked) {
        Intrinsics.checkNotNullParameter(readMoreHelper, "this$0");
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(readMoreText, "$readMoreText");
        Intrinsics.checkNotNullParameter(fragmentName, "$fragmentName");
        Intrinsics.checkNotNullParameter(utmUid, "$utmUid");
        Intrinsics.checkNotNullParameter(utmPid, "$utmPid");
        // bind only posts shortenText, so expanded is already false when the text is shortened
        // again and the expand listener is reinstalled.
        readMoreHelper.bind(textView, i, readMoreText, text, fragmentName, utmUid, utmPid, view);
        expanded = false;
    }

    public final void bind(final TextView textView, final int i, final String readMoreText, final String text, final String fragmentName, final String utmUid, final String utmPid, final View view) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(readMoreText, "readMoreText");
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        Intrinsics.checkNotNullParameter(utmUid, "utmUid");
        Intrinsics.checkNotNullParameter(utmPid, "utmPid");
        // These are static fields, so every ReadMoreHelper and the Companion see only the values
        // from the latest call.
        maxLines = Integer.valueOf(i);
        ReadMoreHelper.readMoreText = readMoreText;
        ReadMoreHelper.fragmentName = fragmentName;
        ReadMoreHelper.text = text;
        ReadMoreHelper.utmUid = utmUid;
        ReadMoreHelper.utmPid = utmPid;
        // Posted rather than run now, so it executes later on the view's thread, where
        // getLineCount and getLayout are then read.
        textView.post(() -> shortenText(view, textView, i, text, readMoreText, fragmentName, utmUid, utmPid, this));
    }
}
