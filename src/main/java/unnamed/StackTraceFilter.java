package unnamed;

/**
 * Declares one operation that takes an array of stack trace elements and returns an array.
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTraceElements);
}
