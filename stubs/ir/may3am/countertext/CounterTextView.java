/*
 * Stand-in for the maker's unserved countertext library: a TextView that shows a count.
 */
package ir.may3am.countertext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CounterTextView extends AppCompatTextView {

    private int mCount;

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int count) {
        mCount = count;
        setText(String.valueOf(count));
    }

    public int getCount() {
        return mCount;
    }
}
