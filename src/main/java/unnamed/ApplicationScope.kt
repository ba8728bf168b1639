package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's coroutine scope: its jobs outlive any screen, and one that fails does not
 * cancel the others.
 */
object ApplicationScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
