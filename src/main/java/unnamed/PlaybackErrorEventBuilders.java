package unnamed;

import android.media.metrics.PlaybackErrorEvent;

/** Helpers for creating {@link PlaybackErrorEvent.Builder} instances. */
public abstract class PlaybackErrorEventBuilders {
  /**
   * PlaybackErrorEvent.Builder exists only from API level 31. Each call returns a new builder.
   */
  public static PlaybackErrorEvent.Builder newBuilder() {
    return new PlaybackErrorEvent.Builder();
  }
}
