/*
 * Chooses how a lazily initialized value holder is built from an initializer. a() builds the same
 * kind as the SYNCHRONIZED mode of b(), and b() chooses among three implementations by mode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public abstract class Yd0 {
    public static Ud0 a(bZ initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new x51(initializer, null, 2, null);
    }

    public static Ud0 b(ce0 mode, bZ initializer) {
        Ud0 lazyImpl;
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        switch (mode) {
            case SYNCHRONIZED:
                lazyImpl = new x51(initializer, null, 2, null);
                break;
            case PUBLICATION:
                lazyImpl = new hP0(initializer);
                break;
            case NONE:
                lazyImpl = new Ec1(initializer);
                break;
            default:
                // Reached only for a mode value outside the three listed constants.
                throw new NoWhenBranchMatchedException();
        }
        return lazyImpl;
    }
}
