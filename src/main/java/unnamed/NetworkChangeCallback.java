/*
 * Default-network callback registered by HomeDns.initialize. Each onAvailable reads the active
 * handle, and HomeDns resets session state when the handle differs from the last one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(final Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        final HomeDns dns = HomeDns.INSTANCE;
        dns.onNetworkHandleChanged(HomeDns.networkHandleOf(dns));
    }
}
