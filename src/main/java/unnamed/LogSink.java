package unnamed;

/** A basic abstraction for emitting log messages. */
public interface LogSink {
  /**
   * Sends a log message.
   *
   * @param priority The log level.
   */
  void log(int priority, String message, Throwable throwable);

  /** Returns true if the specified level is loggable. */
  boolean isLoggable(int priority);
}
