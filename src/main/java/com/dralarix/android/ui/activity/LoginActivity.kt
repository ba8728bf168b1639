/*
 * Drives the login screen, whose visible step is the view model's tabIndex LiveData, observed here
 * and also changed by the tab strip and the back button. onCreate wires the observers and
 * listeners, seeds the language preference, starts the resend countdown and builds the Google
 * button and the policy link. Google sign-in results come back through signInLauncher to
 * handleGoogleAccount, which passes the ID token to the view model. The resend timer is shared
 * between startResendTimer and onDestroy, and each new timer replaces the previous one.
 */
package com.dralarix.android.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.material.tabs.TabLayout
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.user.UserInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountSelectListener
import unnamed.AccountSwitcherSheet
import unnamed.ActivityLoginBinding
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.EventObserver
import unnamed.AppLogger
import unnamed.FontCache
import unnamed.GoogleSignInHelper
import unnamed.LoginClickListener
import unnamed.LoginObserver
import unnamed.LoginViewModel
import unnamed.PolicySpan
import unnamed.ResendTimer
import unnamed.SharedPrefUtil
import unnamed.SignInResultCallback
import unnamed.TabTextSizer
import unnamed.TextChangeWatcher
import unnamed.logDebug
import java.util.Locale

/**
 * An activity for login a user to the app
 */
class LoginActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key read in onCreate, defaulting to false when absent.
         */
        private const val ADD_ACCOUNT = "add_account"

        /**
         * Two minutes in milliseconds, added to the stored resendTime to get the moment a code may
         * be resent again.
         */
        private const val RESEND_CODE_TIME = 120000L
    }

    val viewModel by viewModel<LoginViewModel>()

    lateinit var binding: ActivityLoginBinding

    /**
     * Built on first access, so no Google client is created until something actually uses it.
     */
    val googleSignInClient by lazy {
        GoogleSignInHelper(
                this,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build()
        )
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    var signInLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInResultCallback(this))

    /**
     * Validates the typed login: "john.doe_1" passes, while "john doe" fails on the space. Null or
     * empty text changes nothing, so an earlier error display stays as it was.
     */
    val inputWatcher = TextChangeWatcher { text ->
        if (!text.isNullOrEmpty()) {
            // only letters, digits and the characters _-. are accepted
            val isValid = text.toString().all { c ->
                c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || "_-.".indexOf(c) != -1
            }
            if (!isValid) {
                binding.loginInputError.visibility = View.VISIBLE
                binding.loginInput.setBackgroundResource(R.drawable.red_stroke_white_bg)
            } else {
                binding.loginInputError.visibility = View.GONE
                binding.loginInput.setBackgroundResource(R.drawable.edit_text_bg)
            }
        }
    }

    var retryCount: Int = 0

    var pendingAction = 0

    /**
     * Step saved when tab 0 is picked, so that going back to tab 1 can restore it.
     */
    var previousTabIndex = 0

    /**
     * Email of the chosen Google account, passed to the account sheet so it knows the current
     * account.
     */
    var accountName: String? = null

    var accountDialog: AccountSwitcherSheet? = null

    var remainingTimeText: TextView? = null

    var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        logDebug("SharedPrefUtil.currentLanguage: " + SharedPrefUtil.currentLanguage)

        // Runs only when no language is stored yet: a device language of "ar" keeps Arabic, and
        // any other language falls back to "en". The value is set in memory and also saved.
        if (SharedPrefUtil.currentLanguage.isEmpty()) {
            val defaultLang = Locale.getDefault().language
            logDebug("defaultLang: $defaultLang")

            var lang = "en"
            if (defaultLang == "ar") lang = "ar"
            SharedPrefUtil.currentLanguage = lang
            SharedPrefUtil.save("currentLanguage", lang)
        }

        intent.getBooleanExtra(ADD_ACCOUNT, false)

        viewModel.loginState.observe(this, LoginObserver(this, 0))

        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))

        viewModel.tabIndex.observe(this, LoginObserver(this, 1))

        viewModel.accountsEvent.observe(this, LoginObserver(this, 2))

        // Each account-list event dismisses any sheet already showing and builds a new one from
        // the fresh list.
        viewModel.accountsList.observe(this, EventObserver {
            if (accountDialog != null && accountDialog!!.isShowing) {
                accountDialog?.dismiss()
            }

            accountDialog = AccountSwitcherSheet(
                    this,
                    accountName,
                    it as List<UserInfo>,
                    AccountSelectListener(this))

            accountDialog?.apply {
                dismiss()
                show()
            }
        })

        startResendTimer()

        binding.resendLayout.setOnClickListener(LoginClickListener(this, 1))

        binding.backButton.setOnClickListener(LoginClickListener(this, 2))

        binding.loginInput.addTextChangedListener(inputWatcher)

        // Tab 0 is for old users and tab 1 is for registering. Tab 1 is selected before the
        // listener is attached, so this initial selection does not trigger onTabSelected.
        binding.loginTabs.addTab(binding.loginTabs.newTab().setText(R.string.login_old_users))
        binding.loginTabs.addTab(binding.loginTabs.newTab().setText(R.string.login_register))

        TabTextSizer.setTextSize(binding.loginTabs, 18f)

        binding.loginTabs.getTabAt(1)?.select()

        binding.loginTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Tab 0 maps to step 3 and remembers the current step. Example: at step 2, choosing
            // tab 0 stores 2 and sets 3, then choosing tab 1 sets step 2 again.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    previousTabIndex = viewModel.tabIndex.value ?: 0
                    viewModel.tabIndex.value = 3
                } else {
                    viewModel.tabIndex.value = previousTabIndex
                }
            }
        })

        // Below KitKat the Google button and its divider are hidden, and no click listener is
        // attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            binding.googleSignInButton.visibility = View.GONE
            binding.googleSignInDivider.visibility = View.GONE
        } else {
            binding.googleSignInButton.apply {
                setSize(SignInButton.SIZE_WIDE)
                val buttonText = getString(R.string.continue_by_google)
                // SignInButton draws its label in a child view, so the first TextView child found
                // gets the custom text and bold font.
                for (i in 0 until childCount) {
                    val v = getChildAt(i)
                    if (v is TextView) {
                        v.text = buttonText
                        v.typeface = FontCache.getTypeface(this@LoginActivity.context, "fonts/bold.ttf")
                        break
                    }
                }
            }

            binding.googleSignInButton.setOnClickListener(LoginClickListener(this, 3))
        }

        val policyText = getString(R.string.policies)
        val links = arrayOf(policyText to LoginClickListener(this, 4))

        binding.acceptPolicyByLogin.apply {
            val span = SpannableString(text)
            var start = -1

            // start begins at -1, so the first search runs from index 0, and each later link is
            // searched for after the previous match.
            links.forEach { link ->
                val clickSpan = PolicySpan(link)
                start = binding.acceptPolicyByLogin.text.toString().indexOf(link.first, start + 1)
                span.setSpan(clickSpan, start, link.first.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // LinkMovementMethod is needed for the clickable spans to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(span, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Remaining time = stored resendTime + 120000 - now. Example: stored 1,000,000 and now
     * 1,050,000 gives 70,000 ms. When the result is zero or less, nothing is shown and canResend
     * is left unchanged.
     */
    fun startResendTimer() {
        val now = System.currentTimeMillis()
        val resendTime = AppSettings.instance.resendTime + RESEND_CODE_TIME
        val duration = resendTime - now

        if (duration > 0) {
            binding.resendLayout.visibility = View.VISIBLE
            viewModel.canResend = false
            remainingTimeText = findViewById<TextView>(R.id.remainingTimeToResendText)
            // Cancels any running countdown first, so two timers never update the same text.
            resendTimer?.cancel()
            resendTimer = ResendTimer(duration, this)

            resendTimer?.start()
        }
    }

    /**
     * Login only proceeds when both the account and its ID token are non-null; otherwise a
     * snackbar reports the error. In both cases the Google session is signed out and its access
     * revoked afterwards.
     */
    fun handleGoogleAccount(acct: GoogleSignInAccount?) {
        if (acct != null && acct.idToken != null) {
            accountName = acct.email
            viewModel.loginWithGoogle(acct.idToken!!)
        } else {
            AppLogger.showActivitySnackbar(this@LoginActivity,
                    binding.snackbarAnchor,
                    getString(R.string.error_on_get_google_accounts))
        }

        googleSignInClient.signOut()
        googleSignInClient.revokeAccess()
    }

    /**
     * The activity only closes from step 0; from any other step, back returns to step 0.
     */
    override fun onBackPressed() {
        if (viewModel.tabIndex.value == 0) {
            super.onBackPressed()
        } else {
            viewModel.tabIndex.value = 0
        }
    }

    /**
     * Stops the countdown so it cannot call back into the activity after it is destroyed.
     */
    override fun onDestroy() {
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel
}
