/*
 * Ticks once a second and writes the remaining minutes and seconds into the login screen's timer
 * text; when it finishes, it allows a resend and shows the send-again label.
 */
package unnamed

import android.os.CountDownTimer
import com.dralarix.android.R
import com.dralarix.android.ui.activity.LoginActivity
import java.util.concurrent.TimeUnit

/**
 * Counts down the wait before a new code may be asked for on [LoginActivity].
 */
class ResendTimer(duration: Long, val activity: LoginActivity) : CountDownTimer(duration, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Seconds are taken modulo 60, so 125000 ms shows 2 min 5 sec; if the text view is null
        // the tick writes nothing.
        activity.remainingTimeText?.text = activity.getString(
            R.string.time_min_sec,
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
    }

    override fun onFinish() {
        activity.viewModel.canResend = true
        activity.remainingTimeText?.setText(R.string.send_code_again)
    }
}
