/*
 * A title-less dialog that shows the image resource and message given to its constructor, applying
 * both to its views in onCreate.
 */
package com.dralarix.challenge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.android.R;

/**
 * A message with a picture and an OK button; OK tells the listener, if any, and closes.
 */
public class ImageDialog extends Dialog {

    public interface ImageDialogListener {
        void onOKSelected();
    }

    private final String message;
    private final int imageRes;
    private ImageDialogListener listener;

    public ImageDialog(Context context, String message, int imageRes) {
        super(context);
        this.message = message;
        this.imageRes = imageRes;
    }

    /**
     * Read at click time, so the listener may be set before or after show().
     */
    public void setListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);
        ((ImageView) findViewById(R.id.dialog_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOKSelected();
                }
                // Dismissal follows the callback, so OK closes the dialog even when no listener
                // was set.
                dismiss();
            }
        });
    }
}
