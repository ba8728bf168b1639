/*
 * Singleton that builds platform BackEvent objects and reads their touch position, progress and
 * swipe edge back out.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.window.BackEvent;

public final class BackEventHelper {
  public static final BackEventHelper INSTANCE = new BackEventHelper();

  /**
   * Arguments pass straight to the BackEvent constructor in the same order.
   */
  public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
    return new BackEvent(touchX, touchY, progress, swipeEdge);
  }

  /**
   * Each getter rejects a null event with the Kotlin null-parameter check before reading the
   * value.
   */
  public final float getProgress(BackEvent backEvent) {
    Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    return backEvent.getProgress();
  }

  public final int getSwipeEdge(BackEvent backEvent) {
    Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    return backEvent.getSwipeEdge();
  }

  public final float getTouchX(BackEvent backEvent) {
    Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    return backEvent.getTouchX();
  }

  public final float getTouchY(BackEvent backEvent) {
    Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    return backEvent.getTouchY();
  }
}
