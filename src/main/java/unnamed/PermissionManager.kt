package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** One permission and whether the user granted it. */
data class PermissionStatus(val permission: String, val granted: Boolean)

/**
 * A runtime permission request made from a fragment: start sends it, the callbacks get the answer.
 * It goes through the activity's result registry, so it can be built at any time.
 */
class PermissionRequest(private val fragment: Fragment, private val permissions: Array<out String>) {
    fun interface Callback {
        fun onResult(result: List<PermissionStatus>)
    }

    private val callbacks = mutableListOf<Callback>()
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    fun setCallback(callback: Callback) {
        callbacks += callback
    }

    fun unregister(callback: Callback) {
        callbacks -= callback
        if (callbacks.isEmpty()) launcher?.unregister()
    }

    fun start() {
        launcher = fragment.requireActivity().activityResultRegistry.register(
            "permission:" + permissions.joinToString(), ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            val result = permissions.map { PermissionStatus(it, granted[it] == true) }
            callbacks.toList().forEach { it.onResult(result) }
        }.also { it.launch(arrayOf(*permissions)) }
    }
}

/** Builds permission requests: PermissionManager.request(fragment, permission).build(). */
object PermissionManager {
    class Builder(private val fragment: Fragment, private val permissions: Array<out String>) {
        fun build() = PermissionRequest(fragment, permissions)
    }

    fun request(fragment: Fragment, vararg permissions: String) = Builder(fragment, permissions)
}
