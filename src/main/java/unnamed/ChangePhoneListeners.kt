package unnamed

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.ui.fragment.user.ChangePhoneFragment

/** Sends the phone number, or the code once one was sent; a new code only after the wait. */
class SubmitClickListener(private val fragment: ChangePhoneFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        val text = fragment.binding.phoneAndCodeEditText.text.toString()
        if (viewModel.stateLiveData.value == true) viewModel.verifyCode(text)
        else if (viewModel.timerFinished) viewModel.sendCode(text)
        else AppLogger.showFragmentMessage(fragment, fragment.getString(R.string.please_wait_sec, (fragment.countDownTimer as? ResendCountDownTimer)?.secondsLeft ?: 0))
    }
}

/** Back to the phone entry, to ask for a new code, once the wait is over. */
class ResendClickListener(private val fragment: ChangePhoneFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.viewModel.timerFinished) fragment.viewModel.stateLiveData.value = false
    }
}

/** Leaves the screen. */
class CancelClickListener(private val fragment: ChangePhoneFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigateUp()
    }
}

/** Shows the phone entry (false) or the code entry (true); leaves once the new phone is saved. */
class PhoneStateObserver(private val fragment: ChangePhoneFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (fragment.viewModel.phoneChanged) {
            fragment.findNavController().navigateUp()
            return
        }
        with(fragment.binding) {
            phoneAndCodeEditText.setText("")
            fragment.startResendTimer()
            submitButton.setText(if (value) R.string.enter_code else R.string.send_code)
            phoneAndCodeEditText.setHint(if (value) R.string.verification_code else R.string.enter_your_phone_number)
            fragment.resendLayout?.visibility = if (fragment.viewModel.timerFinished && !value) View.GONE else View.VISIBLE
        }
    }
}

/** Counts down the wait before a new code may be asked for, in the timer text. */
class ResendCountDownTimer(private val fragment: ChangePhoneFragment, millis: Long) : CountDownTimer(millis, 1000) {
    var secondsLeft = 0

    override fun onTick(millisUntilFinished: Long) {
        secondsLeft = (millisUntilFinished / 1000).toInt()
        fragment.timerText?.text = String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60)
    }

    override fun onFinish() {
        fragment.viewModel.timerFinished = true
        fragment.timerText?.setText(R.string.click_to_resend)
    }
}
