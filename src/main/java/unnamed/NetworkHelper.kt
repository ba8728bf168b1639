package unnamed

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    /**
     * True when the device has a network that reaches the internet.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
