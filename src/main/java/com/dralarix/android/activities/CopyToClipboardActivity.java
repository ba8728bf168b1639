/*
 * Handles a share (ACTION_SEND) intent by copying its EXTRA_SUBJECT text to the clipboard and
 * showing a long custom toast that reports success or failure. It has no screen of its own, and
 * intents without that action or subject do nothing.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralarix.android.R;
import com.dralarix.android.utils.AndroidUtilities;

public class CopyToClipboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only schedules the close, so the rest of onCreate still runs and the toast
        // appears as this activity goes away.
        finish();
        if (getIntent() != null && Intent.ACTION_SEND.equals(getIntent().getAction())) {
            String moreTxt = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
            if (moreTxt != null) {
                View layout = getLayoutInflater().inflate(R.layout.view_toast_layout, null);

                TextView textView = (TextView) layout.findViewById(R.id.toast_text);
                Typeface iranSans = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
                textView.setTypeface(iranSans);
                textView.setText(moreTxt);

                Toast toast = new Toast(this);
                toast.setDuration(Toast.LENGTH_LONG);

                if (AndroidUtilities.copyToClipboard(this, moreTxt)) {
                    textView.setText(getString(R.string.text_copied_to_clipboard));
                } else {
                    textView.setText(getString(R.string.text_copy_error));
                }

                toast.setView(layout);
                toast.show();
            }
        }
    }
}
