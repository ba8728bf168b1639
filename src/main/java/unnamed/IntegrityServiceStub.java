/*
 * Binder stub base for the Play Integrity service interface. asInterface returns null for a null
 * binder, the local Kq1 when the binder's local interface implements it, and otherwise a new Wp1
 * wrapping the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends ho1 implements Kq1 {

    protected IntegrityServiceStub() {
        super(null);
    }

    public static Kq1 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface(
                    "com.google.android.play.core.integrity.protocol.IIntegrityService"
            );
            return (Kq1) (
                    localInterface instanceof Kq1
                            ? localInterface
                            : new Wp1(binder)
            );
        }
    }
}
