/*
 * A change-phone screen that uses one text field and one button, switching between entering a
 * phone number and entering a verification code as the view model's phoneOrCode LiveData changes.
 * A two-minute countdown, measured from AppSettings.lastSmsStartTimeMillis, blocks sending a new
 * code. While it runs, a click shows a wait message instead. When it finishes, the view model's
 * timedOut flag lets a new code be sent. Each phoneOrCode change clears the field, restarts the
 * countdown and updates the button text, hint and control visibility. Back-press handlers either
 * step back from code entry or leave the screen.
 */
package com.dralarix.android.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import android.widget.Button
import android.widget.EditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseListFragment
import unnamed.ChangePhoneBinding
import unnamed.ChangePhoneViewModel
import unnamed.FragmentExtensions

class ChangePhoneFragment :
    BaseListFragment<ChangePhoneBinding, ChangePhoneViewModel>() {

    private val changePhoneButton get() = requireView().findViewById<Button>(R.id.changePhoneButton)
    private val enterCodeButton get() = requireView().findViewById<View>(R.id.enterCodeButton)
    private val phoneAndCodeEditText get() = requireView().findViewById<EditText>(R.id.phoneAndCodeEditText)

    override val layout = R.layout.fragment_change_phone
    override val viewModel by viewModel<ChangePhoneViewModel>()
    private var attached = false
    private var isForce = false
    private var statusText: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private val timeoutMillis = (2 * 60 * 1000).toLong()
    /**
     * Filled by onTick and read by the button click to build the wait message; it stays 0 until
     * the first tick.
     */
    private var minutesLeft = 0
    private var secondsLeft = 0
    private var resendLayout: LinearLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onDetach() {
        attached = false
        super.onDetach()
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * Resumes the countdown from the stored SMS start time rather than from now. For example, if
     * that start was 45000 ms ago, 75000 ms remain. When nothing remains, no timer starts and
     * timedOut keeps its current value.
     */
    private fun startCountDown() {
        val startTime = AppSettings.lastSmsStartTimeMillis
        val elapsedTime = System.currentTimeMillis() - startTime
        val remainingTime = timeoutMillis - elapsedTime
        if (remainingTime > 0) {
            resendLayout?.visibility = View.VISIBLE
            viewModel.timedOut = false
            // Cancels any earlier timer so two timers never tick or finish at the same time.
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, 75000 ms gives 75 s, which is 1 minute and 15 seconds.
                    val minutes = millisUntilFinished / 1000 / 60
                    val seconds = millisUntilFinished / 1000 % 60
                    minutesLeft = minutes.toInt()
                    secondsLeft = seconds.toInt()
                }

                override fun onFinish() {
                    viewModel.timedOut = true
                    statusText?.setText(R.string.click_to_resend)
                }
            }
            countDownTimer?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the string "true", in any case, gives true; a missing argument or missing arguments
        // give false.
        isForce = arguments?.getString("is_force", "false").toBoolean()

        statusText = requireView().findViewById(R.id.statusText)
        resendLayout = requireView().findViewById(R.id.resendLayout)

        startCountDown()

        changePhoneButton.run {
            setOnClickListener {
                // A value of true means the screen is in code-entry state, so the typed text is
                // checked as a code.
                if (viewModel.phoneOrCode().value == true) {
                    viewModel.apply {
                        phoneAndCodeEditText.run {
                            verifyCode(text.toString())
                        }
                    }
                } else {
                    // Sending another code is allowed only after the countdown has finished.
                    if (viewModel.timedOut) {
                        viewModel.apply {
                            phoneAndCodeEditText.run {
                                sendCode(text.toString())
                            }
                        }
                    } else {
                        // With 45 s left, only seconds are shown; with 1 min 15 s left, the
                        // minutes-and-seconds format gets both values.
                        val timeoutString = if (minutesLeft == 0)
                            String.format(
                                getString(R.string.please_wait_sec),
                                secondsLeft
                            )
                        else
                            String.format(
                                getString(R.string.please_wait_min_sec),
                                minutesLeft,
                                secondsLeft
                            )
                        FragmentExtensions.showMessage(this@ChangePhoneFragment, timeoutString)
                    }
                }
            }
        }

        // Restarting the countdown here makes the resend controls reflect the time left since the
        // stored start in either state.
        viewModel.phoneOrCode().observe(viewLifecycleOwner) { isInVerifyState ->
            phoneAndCodeEditText.setText("")
            startCountDown()

            if (isInVerifyState) {
                changePhoneButton.setText(
                    getString(R.string.enter_code)
                )
                phoneAndCodeEditText.hint =
                    getString(R.string.verification_code)
                // The resend link is visible only while the timer is still running.
                resendLayout?.visibility = if (viewModel.timedOut) View.GONE else View.VISIBLE
                enterCodeButton.visibility = View.GONE
            } else {
                changePhoneButton.setText(
                    getString(R.string.send_code)
                )
                phoneAndCodeEditText.hint =
                    getString(R.string.enter_your_phone_number)
                resendLayout?.visibility = if (viewModel.timedOut) View.GONE else View.VISIBLE
                enterCodeButton.visibility =
                    if (viewModel.timedOut) View.GONE else View.VISIBLE
            }
        }

        // Returns to phone entry only once the wait has ended.
        resendLayout?.setOnClickListener {
            if (viewModel.timedOut)
                viewModel.phoneOrCode().value = false
        }

        // Code entry opens only while a sent code is still within its two minutes.
        enterCodeButton.setOnClickListener {
            if (!viewModel.timedOut)
                viewModel.phoneOrCode().value = true
        }

        handleBackPress {
            if (viewModel.phoneOrCode().value == true) {
                viewModel.phoneOrCode().value = false
            } else {
                // Calling onFinish directly marks the flow as timed out and updates the status
                // text before the screen is popped.
                countDownTimer?.cancel()
                countDownTimer?.onFinish()
                countDownTimer = null
                findNavController().popBackStack()
            }
        }

        handleBackPress {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity; otherwise only this screen is popped.
            if (isForce) {
                requireActivity().finishAffinity()
            } else {
                // close fragment
                findNavController().popBackStack()
            }
        }

    }

}
