/*
 * Stand-in for the maker's unserved topmessagebar library: a short message in a bar across the
 * top of the screen (the window's content view that holds the given view), in the given
 * typeface, removed again after the given number of milliseconds.
 */
package ir.may3am.topmessagebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TopToast {

    private final ViewGroup mParent;
    private final TextView mBar;
    private final long mDuration;

    private TopToast(ViewGroup parent, Context context, Typeface typeface, CharSequence message, long duration) {
        mParent = parent;
        mDuration = duration;
        mBar = new TextView(context);
        mBar.setText(message);
        mBar.setTypeface(typeface);
        mBar.setTextColor(Color.WHITE);
        mBar.setBackgroundColor(0xE0323232);
        mBar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mBar.setPadding(padding, padding, padding, padding);
    }

    public static TopToast make(ViewGroup parent, Context context, Typeface typeface, CharSequence message, long duration) {
        return new TopToast(parent, context, typeface, message, duration);
    }

    public void show() {
        ViewGroup host = mParent;
        View content = mParent.getRootView().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            host = (ViewGroup) content;
        }
        ViewGroup.LayoutParams params = host instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        host.addView(mBar, params);
        final ViewGroup shownIn = host;
        mBar.postDelayed(() -> shownIn.removeView(mBar), mDuration);
    }
}
