/*
 * Adapts a Firebase auth delegate to UserInfoBase, rejecting a null delegate at construction and
 * returning the delegate's zzh list as its providers.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.internal.zzaa;

import java.util.List;

public final class FirebaseUserInfoWrapper extends UserInfoBase
{
    public final zzaa delegate;

    public FirebaseUserInfoWrapper(zzaa zzaaVar) {
        Preconditions.checkNotNull(zzaaVar);
        this.delegate = zzaaVar;
    }

    @Override
    public final List getProviders() {
        return this.delegate.zzh();
    }
}
