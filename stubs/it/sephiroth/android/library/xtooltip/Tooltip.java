/*
 * Stand-in for the unserved xtooltip library: a text bubble in a PopupWindow next to an anchor
 * view, faded in and out, closed by a touch as its ClosePolicy says or after its show duration.
 */
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    private final Builder b;
    private final PopupWindow mPopup;
    private final TextView mText;

    private Tooltip(Builder builder) {
        b = builder;
        mText = new TextView(b.context);
        mText.setText(b.text);
        mText.setTypeface(b.typeface);
        mText.setTextColor(Color.WHITE);
        mText.setBackgroundColor(0xE0323232);
        int padding = (int) (10 * b.context.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding / 2, padding, padding / 2);
        mPopup = new PopupWindow(mText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(b.closePolicy.outside);
        if (b.closePolicy.inside) {
            mText.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * fitToScreen is ignored in this stub, so the bubble can run past the edge of the screen,
     * unlike xtooltip, which moves it back inside the screen when fitToScreen is true.
     */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        View anchor = b.anchor != null ? b.anchor : parent;
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = b.xoff, y = b.yoff;
        switch (gravity) {
            case TOP:
                y -= anchor.getHeight() + mText.getMeasuredHeight();
                break;
            case LEFT:
                x -= mText.getMeasuredWidth();
                y -= anchor.getHeight();
                break;
            case RIGHT:
                x += anchor.getWidth();
                y -= anchor.getHeight();
                break;
            case CENTER:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        mText.setAlpha(0f);
        mPopup.showAsDropDown(anchor, x, y);
        mText.animate().alpha(1f).setDuration(b.fadeDuration).start();
        if (b.showDuration > 0) {
            mText.postDelayed(this::dismiss, b.showDuration);
        }
    }

    public void dismiss() {
        if (mPopup.isShowing()) {
            mText.animate().alpha(0f).setDuration(b.fadeDuration).withEndAction(mPopup::dismiss).start();
        }
    }

    public static class Builder {

        private final Context context;
        private View anchor;
        private int xoff, yoff;
        private CharSequence text;
        private ClosePolicy closePolicy = new ClosePolicy.Builder().inside(true).outside(true).build();
        private long showDuration, fadeDuration = 200;
        private Typeface typeface;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The follow argument is ignored in this stub, and the bubble stays where show placed it,
         * unlike xtooltip, where follow set to true keeps the bubble moving with its anchor.
         */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            anchor = view;
            this.xoff = xoff;
            this.yoff = yoff;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        public Builder showDuration(long duration) {
            showDuration = duration;
            return this;
        }

        public Builder fadeDuration(long duration) {
            fadeDuration = duration;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
