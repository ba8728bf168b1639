package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Receives the verification SMS that the SMS Retriever delivers and hands its text to the
 * listener.
 */
class AppSMSBroadcastReceiver : BroadcastReceiver() {

    private var listener: ((String?) -> Unit)? = null

    fun setListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            listener?.invoke(intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
        }
    }
}
