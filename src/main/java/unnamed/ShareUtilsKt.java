package unnamed;

import androidx.core.app.ShareCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public abstract class ShareUtilsKt {
  /**
   * All three arguments must be non-null and are checked before the share builder is used.
   */
  public static final void shareText(Activity $this$shareText, String url, String title) {
    Intrinsics.checkNotNullParameter($this$shareText, "<this>");
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(title, "title");
    (new ShareCompat.IntentBuilder($this$shareText)).setType("text/plain").setChooserTitle(title).setText(url).startChooser();
  }
}
