/*
 * Checks sharing plain text to the app. The package manager must list CopyToClipboardActivity
 * among the handlers of ACTION_SEND "text/plain". Creating the activity must copy EXTRA_SUBJECT to
 * the clipboard, show a custom toast and finish. No server or sign-in is used.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dralarix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopyToClipboardActivityTest {

    @Test
    public void sharedSubjectIsCopiedAndTheScreenCloses() {
        Context context = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "look at this");
        assertTrue(context.getPackageManager().queryIntentActivities(share, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(CopyToClipboardActivity.class.getName())));

        // Only create() runs, so finishing is already requested during onCreate.
        CopyToClipboardActivity activity = Robolectric.buildActivity(CopyToClipboardActivity.class, share).create().get();
        assertTrue(activity.isFinishing());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("look at this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast uses a custom view whose toast_text holds the confirmation string.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(context.getString(R.string.text_copied_to_clipboard), toast.getText().toString());
    }
}
