/*
 * Collects incoming socket messages from a flow and hands each one, in arrival order, to the view
 * model's handler.
 */
package unnamed

import com.dralarix.android.util.websocket.IncomingSocketMessage
import kotlinx.coroutines.flow.FlowCollector

class SocketMessageCollector(private val viewModel: ChatViewModel) : FlowCollector<IncomingSocketMessage> {
  suspend fun dispatchSocketMessage(message: IncomingSocketMessage) {
    viewModel.handleSocketMessage(message)
  }

  override suspend fun emit(value: IncomingSocketMessage) { dispatchSocketMessage(value) }
}
