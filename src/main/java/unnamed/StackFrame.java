/*
 * An immutable holder of a single StackTraceElement, set once in the constructor and exposed
 * through getElement.
 */
package unnamed;

public class StackFrame {
    public final StackTraceElement element;

    public StackFrame(StackTraceElement stackTraceElement) {
        this.element = stackTraceElement;
    }

    public StackTraceElement getElement() {
        return this.element;
    }
}
