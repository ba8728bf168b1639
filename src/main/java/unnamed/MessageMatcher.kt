/*
 * Acts as a predicate that matches a held message against a socket response by id.
 */
package unnamed

import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.data.model.direct.SocketResponse

public final class MessageMatcher(private val response: SocketResponse) : Function1<MessageInfo, Boolean> {
   public fun matchesMessage(held: MessageInfo): Boolean {
      var id: Long = held.getId();
      var messageId: Long? = response.getMessage_id();
      // For example, held id 5 with response id 5 gives true, while a response whose message id is
      // null matches no message.
      return messageId != null && id == messageId;
   }

   override fun invoke(p1: MessageInfo): Boolean {
      return matchesMessage(p1);
   }
}
