/*
 * Screen for changing the phone number. It wires submit, resend and cancel to helper listeners and
 * observes the view model's state. The resend cooldown is 120 seconds from the stored time of the
 * last code request. startResendTimer shows the resend area and starts ResendCountDownTimer for
 * whatever time remains, keeping it in countDownTimer so back press or view destruction can cancel
 * it. Back first turns a true state into false, and only then leaves, closing the whole task when
 * is_force is "true".
 */
package com.dralarix.android.ui.fragment.user

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseBindingFragment
import unnamed.ChangePhoneBinding
import unnamed.ChangePhoneViewModel
import unnamed.CancelClickListener
import unnamed.PhoneStateObserver
import unnamed.ResendClickListener
import unnamed.ResendCountDownTimer
import unnamed.SubmitClickListener

class ChangePhoneFragment : BaseBindingFragment<ChangePhoneBinding, ChangePhoneViewModel>() {

    override val layoutId: Int = R.layout.fragment_change_phone
    override val viewModel: ChangePhoneViewModel by viewModel()
    var attached = false
    var forceMode = false

    var timerText: TextView? = null
    var countDownTimer: CountDownTimer? = null
    var resendLayout: LinearLayout? = null
    private val resendTimeoutMillis = 120000L

    // Restarts the resend countdown while the cooldown since the last code request is still running
    fun startResendTimer() {
        val lastOtpTs = AppSettings.lastOtpRequestTimestampMillis
        // Example: a request made 45 s ago leaves 120000 - 45000 = 75000 ms. At 120 s or more the
        // result is zero or negative, and no timer starts.
        val remaining = resendTimeoutMillis - (System.currentTimeMillis() - lastOtpTs)
        if (remaining > 0) {
            resendLayout?.visibility = View.VISIBLE
            viewModel.timerFinished = false
            // Cancelling the earlier timer keeps two countdowns from running at the same time.
            countDownTimer?.cancel()
            countDownTimer = ResendCountDownTimer(this, remaining).start()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onDetach() {
        attached = false
        super.onDetach()
    }

    override fun onDestroyView() {
        // Stopped here so no countdown keeps running after the view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the string "true", in any letter case, turns on force mode. A missing argument
        // falls back to "false", and a null arguments bundle also gives false.
        forceMode = arguments?.getString("is_force", "false").toBoolean()

        timerText = requireView().findViewById(R.id.timerTv)
        resendLayout = requireView().findViewById(R.id.resendLayout)

        // Runs after resendLayout is looked up, since startResendTimer makes it visible.
        startResendTimer()

        binding.submitButton.setOnClickListener(SubmitClickListener(this))
        viewModel.stateLiveData.observe(viewLifecycleOwner, PhoneStateObserver(this))
        resendLayout?.setOnClickListener(ResendClickListener(this))
        binding.cancelButton.setOnClickListener(CancelClickListener(this))

        onBackPressed {
            // While the state is true, back only posts false and doesn't leave the screen.
            if (viewModel.stateLiveData.value == true) {
                viewModel.stateLiveData.postValue(false)
            } else {
                countDownTimer?.cancel()
                // onFinish is called by hand because cancel stops the timer without running its
                // finish step.
                countDownTimer?.onFinish()
                countDownTimer = null
                if (forceMode) requireActivity().finishAffinity()
                else findNavController().navigateUp()
            }
        }
    }

    private var maxRetries = 0
    private var retryCount = 0

    companion object {
        const val defaultFlag: Int = 0
    }
}
