/*
 * Opens the system share chooser for plain text, with the url as the shared text and title shown
 * on the chooser; all three arguments must be non-null.
 */
package unnamed;

import androidx.core.app.ShareCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public abstract class ShareUtilsKt {
  public static final void shareText(Activity activity, String url, String title) {
    Intrinsics.checkNotNullParameter(activity, "<this>");
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(title, "title");
    (new ShareCompat.IntentBuilder(activity)).setType("text/plain").setChooserTitle(title).setText(url).startChooser();
  }
}
