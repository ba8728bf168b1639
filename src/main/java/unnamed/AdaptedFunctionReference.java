/*
 * Value object describing a function reference by arity, receiver, owner class, name, signature
 * and flags, with equality and hashing over all of them and a rendered string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.Serializable;

public class AdaptedFunctionReference implements FunctionBase, Serializable {
    public final int arity;
    public final int flags;
    public final Object receiver;
    public final String name;
    public final Class owner;
    public final String signature;
    public final boolean isTopLevel;

    public AdaptedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags){
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 of flags becomes isTopLevel and the rest is kept shifted down; flags 5 gives
        // isTopLevel true and stored flags 2.
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        this.flags =flags>> 1;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdaptedFunctionReference)) {
            return false;
        }
        AdaptedFunctionReference o = (AdaptedFunctionReference) obj;
        // Receiver and owner may be null and are compared null-tolerantly; name and signature are
        // compared with equals.
        return isTopLevel == o.isTopLevel &&
                arity == o.arity &&
                flags == o.flags &&
                Intrinsics.areEqual(receiver, o.receiver) &&
                Intrinsics.areEqual(owner, o.owner) &&
                name.equals(o.name) &&
                signature.equals(o.signature);
    }

    @Override
    public int hashCode() {
        int receiverHash = 0;
        int ownerHash = 0;
        if (receiver != null) {
            receiverHash = receiver.hashCode();
        }
        int result = receiverHash * 31;
        if (owner != null) {
            ownerHash = owner.hashCode();
        }
        // Fields are folded with multiplier 31, a null receiver or owner counting as 0; 1231 and
        // 1237 are the values Boolean.hashCode gives for true and false.
        int nameHash = (((result + ownerHash) * 31 + name.hashCode()) * 31 + signature.hashCode()) * 31;
        int topLevelHash = isTopLevel ? 1231 : 1237;
        return ((nameHash + topLevelHash) * 31 + arity) * 31 + flags;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
