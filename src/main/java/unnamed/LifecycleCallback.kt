package unnamed

/** The answer of a dialog that asks the user before a permission request. */
interface LifecycleCallback {
    fun onGranted()
    fun onDenied()
}
