/*
 * Abstract property reference that passes its receiver, owner, name, signature and flags straight
 * to its superclass and adds nothing else.
 */
package unnamed;

public abstract class AdaptedFunction extends PropertyReferenceBase implements PropertyRef {
    public AdaptedFunction(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
