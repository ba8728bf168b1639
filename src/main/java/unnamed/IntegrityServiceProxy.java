/*
 * Client-side binder proxy for the Play Integrity service interface: requestIntegrityToken writes
 * the request bundle and callback binder into a parcel and sends it as transaction code 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy extends BinderProxyBase implements IntegrityService {
    public IntegrityServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.integrity.protocol.IIntegrityService");
    }

    @Override
    public final void requestIntegrityToken(Bundle bundle, BundleCallback bundleCallback) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, bundle);
        ParcelUtils.writeBinder(parcel, bundleCallback);
        transact(2, parcel);
    }
}
