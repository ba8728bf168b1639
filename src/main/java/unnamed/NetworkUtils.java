/*
 * Static helper reporting whether the active network is metered.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkUtils {
    public static boolean isMetered(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }

}
