/*
 * Handles incoming Binder calls for an integrity service callback: handleTransaction reads a
 * Bundle from the parcel and hands it to onResult.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IntegrityServiceCallbackStub extends InterfaceBinder implements BundleCallback {
    public IntegrityServiceCallbackStub() {
        super("com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
    }

    @Override
    public final boolean handleTransaction(int transaction, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other transaction codes return false, which reports the call as unhandled.
        if (transaction != 0x02)
            return false;

        final Bundle result = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
        ParcelUtils.checkNoDataAvail(data);
        this.onResult(result);

        return true;
    }
}
