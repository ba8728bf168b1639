/*
 * Lets the user edit a name and bio while preview views mirror the typed text, then submits both
 * trimmed values to the view model and navigates on success. onViewCreated wires the pieces in
 * order: user data, inputs, keyboard handling, then state collection. Keyboard visibility reaches
 * onKeyboardStateChanged from both an insets listener and a global layout listener. That method
 * schedules a delayed scroll that lifts the focused field's label near the top of the scroll view,
 * enlarging the content's bottom padding to make room. The shared fields isKeyboardVisible,
 * labelToScroll, lastScrollViewHeight and basePaddingBottom coordinate these callbacks.
 */
package com.dralarix.android.ui.fragment.auth

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLogger
import unnamed.AfterTextChangedWatcher
import unnamed.EditTextUtil
import unnamed.FragmentProfilePreviewBinding
import unnamed.JourneyViewModel
import unnamed.NavigationHelper
import unnamed.NavigationTarget
import unnamed.ProfilePreviewViewModel
import unnamed.ViewHelper

class ProfilePreviewFragment :
    DataBindingFragment<FragmentProfilePreviewBinding, ProfilePreviewViewModel>(R.layout.fragment_profile_preview) {

    override val viewModel: ProfilePreviewViewModel by viewModel()
    private val journeyViewModel: JourneyViewModel by activityViewModel()
    /**
     * Captured once in setupFocusAndKeyboard before any padding change; it is both the minimum
     * padding and the value restored when the keyboard closes.
     */
    private var basePaddingBottom = 0
    private var isKeyboardVisible = false
    private var lastScrollViewHeight = 0
    /**
     * Non-null means a label scroll is pending, which lets keyboardLayoutListener reschedule it
     * after the scroll view resizes.
     */
    private var labelToScroll: View? = null

    private fun avatarToShow(): Any? {
        // An avatar pending in the activity-scoped journey view model takes precedence over the
        // stored user avatar.
        return journeyViewModel.pendingAvatar() ?: UserSettings.user.avatar
    }

    private fun focusedSectionLabel(): View? {
        // A null result, when neither input has focus, makes scheduleLabelScroll do nothing.
        return when {
            binding.nameET.hasFocus() -> binding.valueText
            binding.bioET.hasFocus() -> binding.footerText
            else -> null
        }
    }

    private fun isKeyboardOpen(): Boolean {
        // Returns false while root insets are unavailable, for example before the view is
        // attached.
        return ViewCompat.getRootWindowInsets(binding.root)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == true
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> handleState(state) }
            }
        }
    }

    private fun handleState(state: ProfilePreviewViewModel.ProfileState) {
        // Every emitted state clears loading, so the submit button is re-enabled after any result.
        setLoading(false)

        when (state) {
            ProfilePreviewViewModel.ProfileState.Idle -> Unit
            ProfilePreviewViewModel.ProfileState.Success -> {
                // Disabled again after setLoading(false) re-enabled it, so a second tap cannot
                // resubmit before navigation completes.
                binding.submitButton.isEnabled = false
                NavigationHelper.navigate(this, NavigationTarget.Suggestions)
            }
        }


    }

    private fun onKeyboardStateChanged(isKeyboardVisible: Boolean) {
        // Both listeners call this repeatedly with unchanged values; returning early keeps those
        // calls from rescheduling scrolls or resetting padding.
        if (isKeyboardVisible == this.isKeyboardVisible) return
        this.isKeyboardVisible = isKeyboardVisible
        binding.compactProfileLayout.visibility = if (isKeyboardVisible) View.VISIBLE else View.GONE
        if (isKeyboardVisible) {
            scheduleLabelScroll(KEYBOARD_OPEN_SCROLL_DELAY_MS)
        } else {
            // Cancels any pending scroll and restores the original padding, undoing what
            // scrollToFocusedLabel added.
            binding.root.removeCallbacks(scrollToLabelRunnable)
            labelToScroll = null
            setContentBottomPadding(basePaddingBottom)
        }
    }

    private fun scheduleLabelScroll(delayMs: Long) {
        if (!isKeyboardVisible) return
        val label = focusedSectionLabel() ?: return
        labelToScroll = label
        // Only the latest request survives, e.g. a 120 ms focus-switch scroll replaces a pending
        // 300 ms keyboard-open scroll.
        binding.root.removeCallbacks(scrollToLabelRunnable)
        binding.root.postDelayed(scrollToLabelRunnable, delayMs)
    }

    private fun scrollToFocusedLabel() {
        val label = labelToScroll ?: return
        labelToScroll = null
        // Drops the scroll if the keyboard closed or focus moved to the other field during the
        // delay.
        if (!isKeyboardVisible || label != focusedSectionLabel()) return

        val scrollView = binding.previewScrollView
        // A zero height means the scroll view is not laid out yet, so the padding math would be
        // meaningless.
        if (scrollView.height == 0) return

        // For example, 8 dp at density 2.75 gives 22 px.
        val extraSpace = (LABEL_TOP_MARGIN_DP * resources.displayMetrics.density).toInt()
        val contentBottom = if (binding.bioGuideTV.visibility == View.VISIBLE) {
            binding.bioGuideTV.bottom
        } else {
            binding.bioInputLayout.bottom
        }

        // Pad the content so the label can be scrolled up to the top of the
        // viewport, keeping at least the original bottom padding.
        val paddingNeeded = label.top - extraSpace +
            scrollView.height - contentBottom

        // Worked case: label.top 400, extraSpace 22, scroll view height 900, contentBottom 1000
        // gives 400 - 22 + 900 - 1000 = 278, which beats a base of 32. A negative result falls
        // back to the base padding.
        setContentBottomPadding(paddingNeeded.coerceAtLeast(basePaddingBottom))

        // Posted so the scroll runs after the new padding has been laid out.
        scrollView.post {
            ViewHelper.scrollTo(scrollView, label, extraSpace)
        }
    }

    private fun setContentBottomPadding(paddingPx: Int) {
        val target = binding.contentLayout
        if (target.paddingBottom == paddingPx) return
        target.setPadding(
            target.paddingLeft,
            target.paddingTop,
            target.paddingRight,
            paddingPx,
        )
    }

    internal fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the progress bar shows.
        binding.submitButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.submitButton.isEnabled = !isLoading
    }

    private fun setupFocusAndKeyboard() {
        // Remember the initial bottom padding of the content
        basePaddingBottom = binding.contentLayout.paddingBottom

        binding.nameET.setOnFocusChangeListener { _, hasFocus ->
            binding.nameGuideTV.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) scheduleLabelScroll(FOCUS_SWITCH_SCROLL_DELAY_MS)
        }
        binding.bioET.setOnFocusChangeListener { _, hasFocus ->
            binding.bioGuideTV.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) scheduleLabelScroll(FOCUS_SWITCH_SCROLL_DELAY_MS)
        }

        // The focus listeners fire only on later changes, so the guide visibility is set once for
        // the current focus.
        binding.nameGuideTV.visibility =
            if (binding.nameET.hasFocus()) View.VISIBLE else View.GONE
        binding.bioGuideTV.visibility =
            if (binding.bioET.hasFocus()) View.VISIBLE else View.GONE

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            onKeyboardStateChanged(insets.isVisible(WindowInsetsCompat.Type.ime()))
            // Passes the insets on to the default handling so the view still applies them
            // normally.
            ViewCompat.onApplyWindowInsets(view, insets)
        }

        // Track layout changes of the root to follow keyboard state and
        // the scroll view's height.
        ViewHelper.addGlobalLayoutListener(binding.root, keyboardLayoutListener)

        // Syncs with the keyboard state at setup time instead of waiting for the next insets or
        // layout callback.
        onKeyboardStateChanged(isKeyboardOpen())
    }

    private fun setupInputs() {
        val name = UserSettings.profile.name.orEmpty()
        val bio = UserSettings.profile.bio.orEmpty()

        // The 40 and 300 limits match the counters built in updateNamePreview and
        // updateBioPreview.
        binding.nameET.filters = arrayOf(InputFilter.LengthFilter(40))
        EditTextUtil.configure(binding.nameET)
        binding.nameET.setText(name)
        // The preview is filled explicitly because the watchers are added only after setText.
        updateNamePreview(binding.nameET.text.toString())

        binding.bioET.filters = arrayOf(InputFilter.LengthFilter(300))
        EditTextUtil.configure(binding.bioET)
        ViewHelper.setupCursor(binding.bioET)
        binding.bioET.setText(bio)
        updateBioPreview(binding.bioET.text.toString())

        binding.nameET.addTextChangedListener(AfterTextChangedWatcher { editable: android.text.Editable? ->
            updateNamePreview(editable?.toString().orEmpty())
        })
        binding.bioET.addTextChangedListener(AfterTextChangedWatcher { editable: android.text.Editable? ->
            updateBioPreview(editable?.toString().orEmpty())
        })
    }

    private fun setupUserData() {
        val username = UserSettings.user.username.orEmpty()
        binding.countText.text = username
        binding.linkText.text = username

        // The same avatar is loaded into both image views, each with the default drawable as
        // placeholder and error image.
        avatarToShow().let { avatar ->
            Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.default_profile)
                .error(R.drawable.default_profile)
                .into(binding.avatarImage)

            Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.default_profile)
                .error(R.drawable.default_profile)
                .into(binding.badgeImage)
        }
    }

    private fun updateBioPreview(bio: String) {
        binding.titleText.text =
            AppLogger.toPersianDigits("${bio.length}/300")
        // A blank bio shows the bio_hint string instead of empty text.
        binding.nameText.text = bio.ifBlank { getString(R.string.bio_hint) }
    }

    private fun updateNamePreview(name: String) {
        binding.hintText.text =
            AppLogger.toPersianDigits("${name.length}/40")
        binding.usernameText.text = name.ifBlank { getString(R.string.nickname_label) }
        // A blank name falls back to the account username, or to empty text if that is null.
        binding.bioText.text = name.ifBlank { UserSettings.user.username.orEmpty() }
    }

    override fun onDestroyView() {
        // Uses view? and cancels the pending runnable so no scroll touches the binding after the
        // view is gone.
        view?.removeCallbacks(scrollToLabelRunnable)
        labelToScroll = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pan mode is set while the screen is paused and resize mode on resume. Resizing shrinks
        // the scroll view above the keyboard, which the padding and scroll logic depends on.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageView.setOnClickListener { findNavController().navigateUp() }
        setupUserData()
        setupInputs()
        setupFocusAndKeyboard()
        observeViewModel()

        binding.submitButton.setOnClickListener {
            setLoading(true)
            viewModel.updateProfile(
                binding.nameET.text.toString().trim(),
                binding.bioET.text.toString().trim(),
            )
        }
    }

    /**
     * Held in one instance so removeCallbacks can cancel exactly the runnable that postDelayed
     * queued.
     */
    private val scrollToLabelRunnable = Runnable { scrollToFocusedLabel() }

    /**
     * Runs on every layout pass of the root, so it also catches keyboard changes that arrive
     * without a separate insets callback.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onKeyboardStateChanged(isKeyboardOpen())
        val currentHeight = binding.previewScrollView.height
        if (currentHeight != lastScrollViewHeight) {
            lastScrollViewHeight = currentHeight
            // Re-run a pending label scroll once the resized layout settles.
            if (labelToScroll != null) {
                // Reschedules only when a scroll is still pending. A height change alone, with
                // nothing pending, starts no scroll.
                scheduleLabelScroll(RESIZE_SETTLE_DELAY_MS)
            }
        }
    }

    private companion object {
        private const val LABEL_TOP_MARGIN_DP = 8
        /**
         * The keyboard-open delay is the longest because the window resize must finish before the
         * label positions are measured.
         */
        private const val KEYBOARD_OPEN_SCROLL_DELAY_MS = 300L
        private const val FOCUS_SWITCH_SCROLL_DELAY_MS = 120L
        private const val RESIZE_SETTLE_DELAY_MS = 100L
    }
}
