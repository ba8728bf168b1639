/*
 * A title-less dialog whose description, starting text, numeric mode and length limit are fixed in
 * the constructor and applied to the views in onCreate. The listener is read only when OK is
 * tapped, so it can be set any time before then. OK passes the trimmed text to the listener, if
 * one is set, and then closes the dialog.
 */
package com.dralarix.challenge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dralarix.android.R;

/**
 * Asks for one field of the quiz profile: shows its description, edits the current value (digits
 * only when the field is numerical, at most maxLength characters) and hands back the accepted text.
 */
public class CompleteProfileDialog extends Dialog {

    public interface DialogListener {
        void onAccepted(String text);
    }

    private final String value;
    private final String description;
    private final boolean isNumerical;
    private final int maxLength;
    private DialogListener listener;

    public CompleteProfileDialog(Context context, String value, String description, boolean isNumerical, int maxLength) {
        super(context);
        this.value = value;
        this.description = description;
        this.isNumerical = isNumerical;
        this.maxLength = maxLength;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_complete_profile);
        ((TextView) findViewById(R.id.dialog_description)).setText(description);
        final EditText input = findViewById(R.id.dialog_input);
        input.setText(value);
        if (isNumerical) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Zero or a negative value leaves the field unlimited; setFilters replaces any filters the
        // layout gave the field.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Trims before handing over, so " 12 " arrives as "12" and a blank field
                    // arrives as an empty string.
                    listener.onAccepted(input.getText().toString().trim());
                }
                // Dismissal does not depend on the listener, so OK always closes the dialog.
                dismiss();
            }
        });
    }
}
