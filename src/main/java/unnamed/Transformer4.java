/*
 * Abstract one-method transform whose toString shows the class simple name and a hex address from
 * DebugStrings.
 */
package unnamed;

public abstract class Transformer4 {
    @Override
    public String toString() {
        return DebugStrings.getClassSimpleName(this) + '@' + DebugStrings.getHexAddress(this);
    }

    public abstract Object transform(Object obj);
}
