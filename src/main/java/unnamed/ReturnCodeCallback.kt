/*
 * An (Int) -> Unit object that forwards each invoked code to its private handler.
 */
package unnamed

internal object ReturnCodeCallback : (Int) -> Unit {
    override fun invoke(returnCode: Int) = handleReturnCode(returnCode)

    private fun handleReturnCode(returnCode: Int) {
    }
}
