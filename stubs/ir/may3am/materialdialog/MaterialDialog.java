/*
 * Stand-in for the maker's unserved materialdialog library: a dialog with a title, a message or
 * a content view and up to two buttons, built as an AlertDialog each time it is shown. The
 * buttons call their View.OnClickListener and leave closing to it (dismiss()).
 */
package ir.may3am.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog {

    private final Context mContext;
    private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
    private View mContentView;
    private View.OnClickListener mPositiveListener, mNegativeListener;
    private Typeface mTitleTypeface, mBodyTypeface;
    private boolean mCanceledOnTouchOutside;
    private AlertDialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public MaterialDialog setContentView(View view) {
        mContentView = view;
        return this;
    }

    public MaterialDialog setContentView(int layoutId) {
        return setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getText(resId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setTitleTypeface(Typeface typeface) {
        mTitleTypeface = typeface;
        return this;
    }

    public MaterialDialog setBodyTypeface(Typeface typeface) {
        mBodyTypeface = typeface;
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public void show() {
        int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(body);
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(18);
            title.setTypeface(mTitleTypeface);
            body.addView(title);
        }
        if (mMessage != null) {
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTypeface(mBodyTypeface);
            message.setPadding(0, padding / 2, 0, 0);
            body.addView(message);
        }
        if (mContentView != null) {
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            body.addView(mContentView);
        }
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, null);
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, null);
        }
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
        bind(mDialog.getButton(AlertDialog.BUTTON_POSITIVE), mPositiveListener);
        bind(mDialog.getButton(AlertDialog.BUTTON_NEGATIVE), mNegativeListener);
    }

    private void bind(Button button, View.OnClickListener listener) {
        if (button != null) {
            button.setTypeface(mBodyTypeface);
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
