package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable [CreationExtras]; values are kept in the base class map, seeded from the provided [initialExtras].
 */
public final class MutableCreationExtras extends CreationExtras
{

    public MutableCreationExtras(CreationExtras initialExtras)
    {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Seeds this map with every entry of initialExtras.
        this.asMap().putAll(initialExtras.asMap());
    }

    // Default-argument constructor: falls back to empty extras when bit 0 of the mask is set
    public MutableCreationExtras(CreationExtras extras, int mask, DefaultConstructorMarker marker){
        // Bit 0 of the mask selects Empty, so extras is ignored and may be null.
        this((mask & 1) != 0 ? (CreationExtras) CreationExtras.Empty.INSTANCE : extras);
    }

    public MutableCreationExtras(){
        // Passing mask 1 means the null extras is never read.
        this(null, 1, null);
    }

    @Override
    public Object get(CreationExtras.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return asMap().get(key);
    }

    public final void set(CreationExtras.Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A repeated key replaces its earlier value.
        this.asMap().put((Object)key, value);
    }
}
