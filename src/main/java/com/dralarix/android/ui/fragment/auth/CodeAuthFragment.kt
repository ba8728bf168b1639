/*
 * Runs the phone-verification step of sign-in: it reads the phone number, new-user flag, OTP
 * channel and OTP timing from the navigation arguments and hands them to CodeAuthViewModel. A
 * CountDownTimer gates the resend button, and an SMS Retriever broadcast receiver fills the pin
 * view from an incoming SMS. The receiver is created in onViewCreated, registered in onResume and
 * unregistered in onPause. Reaching five digits, or pressing confirm, checks that the OTP has not
 * expired, locks the UI and calls verifyCode. Collectors started on the first submission turn
 * view-model events into UI state and Login/Register actions into navigation.
 */
package com.dralarix.android.ui.fragment.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.dralarix.android.R
import com.dralarix.android.data.model.login.OtpTiming
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.AppSettings
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLogger
import unnamed.AppSMSBroadcastReceiver
import unnamed.CodeAuthViewModel
import unnamed.FragmentCodeAuthBinding
import unnamed.MediaUtils

class CodeAuthFragment : DataBindingFragment<FragmentCodeAuthBinding, CodeAuthViewModel>(
    R.layout.fragment_code_auth
) {

    /**
     * Assigned in startSMSBroadCastReceiver from onViewCreated, which runs before onResume and
     * onPause use it.
     */
    private lateinit var appSMSBroadcastReceiver: AppSMSBroadcastReceiver
    private var intentFilter: IntentFilter? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Updated on every timer tick from the time left until the countdown finishes.
     */
    private var remainingMinutesToResend: Int = 0
    private var remainingSecondsToResend: Int = 0
    /**
     * Holds the actions collector so a second submission does not start duplicate collectors.
     */
    private var resultObserverJob: Job? = null

    override val viewModel: CodeAuthViewModel by viewModel()

    companion object {
        // Two minutes, 2 * 60 * 1000 = 120000 ms, used when no OTP timing supplies a wait.
        private const val TIME_TO_RESEND_CODE = 2 * 60 * 1000L
        private const val OTP_TYPE_SMS = "sms"
    }

    /**
     * The text is one + space + number + three, with no space before the second string, so that
     * string supplies its own leading spacing.
     */
    private fun buildVerificationText(number: String) {
        val one = getString(R.string.des_one_for_code)
        val three = getString(R.string.des_two_for_code)
        binding.descriptionText.text = "$one $number$three"
    }

    private fun loginHandler() {
        // The pin line turns green and the code waits 1200 ms so the user sees success. It then
        // clears the whole task with finishAffinity and starts MainActivity in login mode.
        viewLifecycleOwner.lifecycleScope.launch {
            updateUIResultCode(isCodeValid = true)
            kotlinx.coroutines.delay(1200L)
            countDownTimer?.cancel()
            requireActivity().finishAffinity()
            startActivity(Intent(requireContext(), MainActivity::class.java).apply {
                putExtra("IS_REGISTER_MODE", false)
            })
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the view lifecycle is at least CREATED, so loading and error updates
            // also apply when the fragment is stopped but its view still exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is CodeAuthViewModel.Event.SendRequest -> {
                            updateUiWhenSendRequest(event.loading)
                        }

                        is CodeAuthViewModel.Event.ResultCleared -> {
                            updateUIResultCode(isCodeValid = false)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    private fun uiHandlerForLoginOrRegister() {
        updateUiWhenSendRequest(true)
        // Later submissions only show the loading state and reuse the collectors already running.
        if (resultObserverJob?.isActive == true) return
        observeEvents()

        resultObserverJob = viewLifecycleOwner.lifecycleScope.launch {
            // The Login and Register handlers each launch their own coroutine and return at once,
            // so a newer action does not cancel a navigation already in progress.
            viewModel.actions.collectLatest {
                when (it) {
                    CodeAuthViewModel.Action.Login -> {
                        loginHandler()
                    }

                    CodeAuthViewModel.Action.Register -> {
                        registerHandler()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    private fun registerHandler() {
        viewLifecycleOwner.lifecycleScope.launch {
            updateUIResultCode(isCodeValid = true)
            delay(1200L)
            // Register mode navigates by deep link to the username screen instead of opening
            // MainActivity.
            navController.navigate(Uri.parse("dralarix://username"))
        }
    }

    /**
     * While a request is in flight, pin entry and the timer text are disabled and a progress view
     * replaces the confirm label. Passing false restores them.
     */
    private fun updateUiWhenSendRequest(isInSendRequest: Boolean) {
        if (isInSendRequest) {
            binding.confirmLabel.visibility = View.INVISIBLE
            binding.confirmProgress.visibility = View.VISIBLE
            binding.codePinView.isEnabled = false
            binding.timerText.isEnabled = false
        } else {
            binding.confirmLabel.visibility = View.VISIBLE
            binding.confirmProgress.visibility = View.GONE
            binding.codePinView.isEnabled = true
            binding.timerText.isEnabled = true
        }
    }

    private fun observeOtpType() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.otpType.collectLatest { otpType ->
                    val label = binding.otpTypeText
                    when {
                        // A null type hides the label. "sms" shows a gray medium-weight label, and
                        // any other non-null value shows a red bold label.
                        otpType == null -> label.visibility = View.GONE
                        otpType == OTP_TYPE_SMS -> {
                            label.visibility = View.VISIBLE
                            label.text = getString(R.string.otp_sent_via_sms)
                            label.setTextColor(ContextCompat.getColor(label.context, R.color.gray))
                            label.setTypeface("fonts/medium.ttf")
                        }
                        else -> {
                            label.visibility = View.VISIBLE
                            label.text = getString(R.string.otp_sent_via_direct)
                            label.setTextColor(ContextCompat.getColor(label.context, R.color.red))
                            label.setTypeface("fonts/bold.ttf")
                        }
                    }
                }
            }
        }
    }

    private fun observeSmsAllowedAt() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Skips the first value collected, because onViewCreated has already started the timer
            // from that same timing. Later timings that carry a wait restart the countdown, and a
            // null wait leaves the current timer running.
            viewModel.otpTiming.drop(1).collectLatest { timing ->
                timing?.smsWaitMillis()?.let { initCountDownTimer(it) }
            }
        }
    }

    /**
     * Returns true after marking the pin red and showing the expiry message, so callers can abort
     * before sending the code.
     */
    private fun rejectIfOtpExpired(): Boolean {
        if (!viewModel.isOtpExpired()) return false
        updateUIResultCode(isCodeValid = false)
        AppLogger.showFragmentMessage(this, getString(R.string.otp_code_expired))
        return true
    }

    @SuppressLint("StringFormatMatches")
    private fun initCountDownTimer(millis: Long = TIME_TO_RESEND_CODE) {
        // Cancels any earlier timer so only one countdown updates the resend UI.
        countDownTimer?.cancel()
        updateUIForSendSms(isTimerRunning = true)
        // Sets the text before the first tick. For example, 125000 ms gives toMinutes = 2 and
        // toSeconds 125 % 60 = 5.
        binding.timerText.text = getString(
            R.string.time_min_sec,
            TimeUnit.MILLISECONDS.toMinutes(millis),
            (TimeUnit.MILLISECONDS.toSeconds(millis) % 60)
        )
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            // When the countdown ends, resend becomes available again.
            override fun onFinish() {
                updateUIForSendSms(isTimerRunning = false)
            }

            override fun onTick(millisUntilFinished: Long) {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                remainingMinutesToResend = minutes.toInt()
                remainingSecondsToResend = seconds.toInt()
                // The remaining time is still recorded while paused, but the text is only written
                // when the fragment is resumed.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    binding.timerText.text =
                        getString(R.string.time_min_sec, minutes, seconds)
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep ticking after the fragment is gone.
        countDownTimer?.cancel()
    }

    private fun updateUIResultCode(isCodeValid: Boolean) {
        binding.codePinView.setLineColor(
            if (isCodeValid) ContextCompat.getColor(
                binding.codePinView.context,
                R.color.green
            ) else ContextCompat.getColor(
                binding.codePinView.context,
                R.color.red
            )
        )
    }

    private fun showRemainingTimeToResend() {
        val lastAskedForCode = AppSettings.instance.getLastTimeAskedCodeForRegisterInMillis()
        val currentTime = System.currentTimeMillis()
        // The result is the remaining part of the two-minute window. For example, asking 45000 ms
        // ago leaves 120000 - 45000 = 75000 ms, so the timer runs for 1:15 with resend blocked. A
        // value of zero or less starts no timer.
        val remainTimeToResend = TIME_TO_RESEND_CODE - (currentTime - lastAskedForCode)
        if (remainTimeToResend > 0) {
            viewModel.setCanResend(false)
            initCountDownTimer(remainTimeToResend)
        }
    }

    private fun updateUIForSendSms(isTimerRunning: Boolean) {
        if (isTimerRunning) {
            binding.timerText.visibility = View.VISIBLE
            // Resend stays disabled until onFinish re-enables it and tells the view model via
            // setCanResend(true).
            binding.resendButton.isEnabled = false
            binding.resendText.text = getString(R.string.send_code_again)
            binding.resendText.setTextColor(ContextCompat.getColor(binding.resendText.context, R.color.textColor))
        } else {
            binding.resendButton.isEnabled = true
            viewModel.setCanResend(true)
            binding.timerText.visibility = View.GONE
            binding.resendText.text = getString(R.string.receive_code_via_sms)
            binding.resendText.setTextColor(ContextCompat.getColor(binding.resendText.context, R.color.dark_blue))
        }
    }

    private fun setUpVerificationCodeAutomatically() {
        startSMSBroadCastReceiver { code ->
            AppLogger.logDebug("smsRetriever: extracted code $code")
            // Setting the text fires the pin view's TextWatcher, so a five-digit code submits
            // itself. Null or empty results are ignored.
            code?.takeIf { it.isNotEmpty() }?.let { binding.codePinView.setText(it) }
        }
    }

    private fun smsListener() {
        // Restarts the Play services SMS Retriever so the next matching SMS is broadcast to the
        // registered receiver. Success and failure are only logged.
        val task = SmsRetriever.getClient(requireActivity()).startSmsRetriever()

        task.addOnSuccessListener {
            // Successfully started the retriever
            AppLogger.logDebug("smsRetriever: listening for the verification SMS")
        }
        task.addOnFailureListener { e ->
            // Failed to start the SMS Retriever
            AppLogger.logDebug("smsRetriever: failed to start - ${e.message}")
        }
    }

    private fun startSMSBroadCastReceiver(onCode: (String?) -> Unit) {
        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        appSMSBroadcastReceiver = AppSMSBroadcastReceiver()
        // Each retrieved message is converted to a string and passed through
        // MediaUtils.normalizeDigits before reaching onCode.
        appSMSBroadcastReceiver.setListener { message ->
            onCode(MediaUtils.normalizeDigits(message.toString()))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is only active while the
        // fragment is resumed.
        requireActivity().unregisterReceiver(appSMSBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()

        // From API 33 the overload with an export flag is used. RECEIVER_EXPORTED lets the
        // broadcast arrive from outside the app, and SEND_PERMISSION requires the sender to hold
        // the SMS Retriever permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                appSMSBroadcastReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(appSMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
        // The retriever is started again on every resume, alongside the re-registered receiver.
        smsListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults to "false". A decode failure inside runCatching leaves the default in place.
        var isNewUser = "false"
        runCatching {
            arguments?.getString("is_new_user")
                ?.takeIf { it.isNotEmpty() }
                ?.let { isNewUser = URLDecoder.decode(it, "utf-8") }
        }

        // The value is decoded before the empty check, so an empty or undecodable argument becomes
        // null.
        val otpType = runCatching {
            arguments?.getString("otp_type")
                ?.let { URLDecoder.decode(it, "utf-8") }
                ?.takeIf { it.isNotEmpty() }
        }.getOrElse { null }
        viewModel.setOtpType(otpType)

        // Missing or non-numeric values become null. Timing exists if either value parses; for
        // example, only sms_allowed_at_ms present gives OtpTiming(null, that value).
        val smsAllowedAt = arguments?.getString("sms_allowed_at_ms")?.toLongOrNull()
        val expiresAt = arguments?.getString("otp_expires_at_ms")?.toLongOrNull()
        val timing = when {
            smsAllowedAt != null || expiresAt != null -> OtpTiming(expiresAt, smsAllowedAt)
            else -> null
        }
        // On recreation (savedInstanceState present) the retained timing is kept; the timing parsed
        // from the arguments is used only when none is retained.
        if (savedInstanceState == null || viewModel.otpTiming.value == null) viewModel.setOtpTiming(timing)

        val receivedPhoneNumber = arguments?.getString("phone")
        // toBoolean yields true only for "true", ignoring case. Any other value means an existing
        // user.
        viewModel.setNewUser(isNewUser.toBoolean())
        // The phone argument is required here, and a missing value throws.
        buildVerificationText(receivedPhoneNumber!!)

        // Uses the wait from the retained or parsed timing, falling back to two minutes.
        initCountDownTimer(resendWaitMillis())

        // Setup verifying automatically
        setUpVerificationCodeAutomatically()
        observeOtpType()
        observeSmsAllowedAt()

        binding.let {
            it.resendButton.setOnClickListener {
                // A manual resend always restarts the full two-minute countdown and the SMS
                // listener before requesting a new code.
                initCountDownTimer()
                smsListener()
                viewModel.sendCode(receivedPhoneNumber)
            }
            it.confirmButton.setOnClickListener {
                // Checks run in order: expiry, empty input, fewer than five characters, and only
                // then verification.
                if (rejectIfOtpExpired()) return@setOnClickListener
                if (binding.codePinView.text.isNullOrEmpty()) {
                    AppLogger.showFragmentMessage(
                        this,
                        resources.getString(R.string.enter_verify_code)
                    )
                } else {
                    if (binding.codePinView.text.toString().length < 5) {
                        AppLogger.showFragmentMessage(
                            this,
                            resources.getString(R.string.enter_verify_code_length)
                        )
                        return@setOnClickListener
                    }
                    uiHandlerForLoginOrRegister()
                    viewModel.verifyCode(receivedPhoneNumber, binding.codePinView.text.toString())
                }
            }

            it.codePinView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Auto-submits only when the length is exactly 5, whether the digits were
                    // typed or filled from an SMS. Text longer than five characters is not
                    // auto-submitted.
                    if (s?.length == 5) {
                        if (rejectIfOtpExpired()) return
                        // The keyboard is hidden before the request, since no more input is
                        // needed.
                        AppLogger.hideKeyboard(requireContext(), it.root)
                        uiHandlerForLoginOrRegister()
                        viewModel.verifyCode(
                            number = receivedPhoneNumber,
                            code = s.toString()
                        )
                    }
                }
            })
        }


    }

    /**
     * Falls back to TIME_TO_RESEND_CODE when there is no timing or it yields no wait.
     */
    private fun resendWaitMillis(): Long =
        viewModel.otpTiming.value?.smsWaitMillis() ?: TIME_TO_RESEND_CODE
}
