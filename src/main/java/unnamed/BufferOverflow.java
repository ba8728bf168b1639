/*
 * Declares an enum of three constants with no fields or methods of its own.
 */
package unnamed;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
