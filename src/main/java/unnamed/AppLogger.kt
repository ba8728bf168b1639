/*
 * A singleton of Android UI helpers covering main-thread delayed actions, logging aliases, hashtag
 * and locale-fixed string formatting, keyboard control, Toast, dialog and Snackbar display,
 * clickable text spans and guarded navigation. Snackbar requests go through a wrapper
 * (showFragmentSnackbar, showBottomSheetSnackbar, showActivitySnackbar or showErrorSnackbar),
 * which first hides the soft keyboard and then hands off to showSnackbar, or to showDialogSnackbar
 * for bottom sheets. Both of those apply the same red or green tint, RTL direction and bold font.
 * The object holds no state, so calls can come in any order.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.components.CustomTextView

import java.util.Locale

object AppLogger {

    /**
     * Builds a new Handler on the main looper for each call, so the action runs on the UI thread
     * after the delay whatever thread posts it. No token is returned, so a posted action cannot be
     * cancelled.
     */
    fun postDelayed2(
        delayMillis: Long,
        action: () -> Unit
    ) {
        Handler(Looper.getMainLooper()).postDelayed(
            { action() },
            delayMillis
        )
    }

    fun logDebug(message: String, tag: String = "itag") {
    }

    /**
     * logMessage, log, logInfo and logEvent all forward to logDebug, and only log passes a
     * caller-supplied tag.
     */
    fun logMessage(message: String) = logDebug(message)

    fun log(message: String, tag: String = "itag") = logDebug(message, tag)

    fun logInfo(message: String) = logDebug(message)

    fun runDelayed(delayMillis: Long, action: () -> Unit) = postDelayed2(delayMillis, action)

    /** An app event worth noting (a post seen, ...), written to the log. */
    fun logEvent(name: String) = logDebug(name)

    /**
     * Unlike the aliases above, this goes straight to android.util.Log at warning level under a
     * fixed tag.
     */
    fun warn(message: String) {
        Log.w("itag", message)
    }

    /**
     * Trims, strips one leading '#', and turns each whitespace run into an underscore. For example
     * "  #big  city " becomes "big  city", then "big_city", then "#big_city". Empty input returns
     * "#".
     */
    fun toHashtag(input: String): String {
        val joined = input.trim().removePrefix("#").replace("\\s+".toRegex(), "_")
        return "#$joined"
    }

    // Scales a private field of the pager's inner RecyclerView via reflection
    fun setPagerScrollSpeed(viewPager: ViewPager2, speedMultiplier: Int) {
        // Fields are found by their literal names "mRecyclerView" and "mTouchSlop"; if the library
        // classes don't declare these names, getDeclaredField throws NoSuchFieldException.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        // The field is private, so it must be made accessible before get can read it.
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewPager) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        // Touch slop is how far a finger must move before a drag starts, so the value is scaled in
        // place. A slop of 8 with multiplier 3 becomes 24, and calling again compounds it to 72.
        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * speedMultiplier)
    }

    /**
     * Does nothing when the fragment is not attached, since context is null. A null message is
     * shown as an empty string, and the default labels are resolved from the fragment's resources
     * at call time.
     */
    fun showConfirmDialog(
        fragment: Fragment,
        title: String? = null,
        message: CharSequence? = null,
        positiveLabel: String = fragment.getString(R.string.dialog_ok_label),
        negativeLabel: String = fragment.getString(R.string.dialog_no_label),
        onDismiss: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        fragment.context?.let { context ->
            ConfirmDialog(context).apply {
                setup(title, message?.toString() ?: "", positiveLabel, negativeLabel, onConfirm)
                // Set after setup, so whatever setup did, the negative button ends up labelled
                // negativeLabel and calls onDismiss.
                setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel) { _, _ -> onDismiss() }
            }.show()
        }
    }

    /**
     * Shows a neutral snackbar: neither error nor success styling.
     */
    fun showBottomSheetMessage(fragment: BottomSheetDialogFragment, message: String) {
        showBottomSheetSnackbar(fragment, message)
    }

    fun showFragmentMessage(fragment: Fragment, message: String) {
        showFragmentSnackbar(fragment, message)
    }

    fun showToast(fragment: Fragment, message: String) {
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Requires the fragment's view, because requireView throws otherwise. The stock snackbar gets
     * empty text, a fully transparent background and zero padding, and the inflated custom layout
     * is inserted at index 0 to carry the message.
     */
    fun showCustomSnackbar(fragment: Fragment, message: String) {
        val snackbar = Snackbar.make(fragment.requireView(), "", Snackbar.LENGTH_LONG)
        val customView = fragment.layoutInflater.inflate(R.layout.custom_snackbar, null)
        snackbar.view.setBackgroundColor(0)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbarLayout.setPadding(0, 0, 0, 0)
        val textView: TextView = customView.findViewById<CustomTextView>(R.id.snackText)
        textView.typeface = FontCache.loadTypeface(textView.context, "fonts/bold.ttf")
        textView.text = message
        snackbarLayout.addView(customView, 0)
        snackbar.show()
    }

    /**
     * Each pair's phrase is searched from just after the previous match's start, so phrases must
     * appear in the text in the order given. A repeated phrase maps to successive occurrences: in
     * "a b a", links ("a", x) and ("a", y) attach at 0 and 4.
     */
    fun addClickableLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(textView.text)
        var startIndex = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Resets the selection to 0 to drop the highlight left on the tapped span,
                    // then redraws before running the caller's listener.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // Draws links in the theme's link colour with an underline.
                    textPaint.color = textPaint.linkColor
                    textPaint.isUnderlineText = true
                }
            }
            startIndex = textView.text.toString().indexOf(link.first, startIndex + 1)
            spannableString.setSpan(
                clickableSpan,
                startIndex,
                startIndex + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Looks up the tag "f" plus the current position, e.g. page 2 gives "f2". This only finds the
     * page when the adapter registers fragments under that tag with item ids equal to positions.
     */
    fun findPageFragment(pager: ViewPager2, fragmentManager: FragmentManager): Fragment? {
        val pos = pager.currentItem
        return fragmentManager.findFragmentByTag("f$pos")
    }

    /**
     * Only an Activity can fill the metrics; any other context leaves them at their defaults, so
     * the result is 0.
     */
    fun screenWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Locale.ENGLISH keeps digits and separators ASCII even when the device locale would localise
     * them.
     */
    fun formatString(format: String, vararg args: Any?): String {
        return String.format(Locale.ENGLISH, format, *args)
    }

    /**
     * The larger id always comes first, so the key is the same for either argument order. Both (5,
     * 9) and (9, 5) give "PRIVATE:9:5".
     */
    fun buildPrivateKey(user1Id: Long, user2Id: Long): String {
        val masterId = if (user1Id > user2Id) user1Id else user2Id
        val slaveId = if (user1Id > user2Id) user2Id else user1Id
        return formatString("PRIVATE:%d:%d", masterId, slaveId)
    }

    /**
     * A null view passes a null window token.
     */
    fun hideKeyboard(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Defaults to the fragment's root view and does nothing once the fragment has no activity.
     */
    fun hideFragmentKeyboard(fragment: Fragment, view: View? = fragment.view) {
        fragment.activity?.let { hideKeyboard(it, view) }
    }

    fun showKeyboard(fragment: Fragment, view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * True only while the lifecycle is in RESUMED.
     */
    fun isFragmentResumed(fragment: Fragment): Boolean {
        return fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Expects the fragment to have a view and a dialog, since both are dereferenced with !!. The
     * message is attached to the dialog window rather than the activity so it appears on the
     * sheet.
     */
    fun showBottomSheetSnackbar(
        fragment: BottomSheetDialogFragment,
        message: String?,
        isError: Boolean = false,
        isSuccess: Boolean = false
    ) {
        if (fragment.activity != null) {
            val inputMethodManager =
                fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(fragment.view!!.windowToken, 0)
        }
        showDialogSnackbar(
            fragment.dialog!!, if (message == null) "" else message, isError,
            isSuccess
        )
    }

    fun showFragmentSnackbar(
        fragment: Fragment,
        message: String?,
        isError: Boolean = false,
        isSuccess: Boolean = false
    ) {
        // Nothing is shown when the fragment has no view.
        if (fragment.view != null) {
            if (fragment.activity != null) {
                val inputMethodManager =
                    fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(fragment.view!!.windowToken, 0)
            }
            showSnackbar(
                fragment.view!!, if (message == null) "" else message, isError,
                isSuccess
            )
        }
    }

    fun showActivitySnackbar(activity: Activity, view: View?, message: String) {
        view?.let {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            showSnackbar(it, message, false, false)
        }
    }

    /**
     * Shows a styled error Snackbar.
     * Hides the keyboard, then displays using the default error message if none is provided.
     */
    fun showErrorSnackbar(activity: Activity, view: View?, message: String?) {
        // A null message falls back to the app-wide general_error string, read from the
        // application context.
        view?.let { viewNotNull ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(viewNotNull.windowToken, 0)
            showSnackbar(
                viewNotNull,
                message ?: DralarixApp.applicationContext.getString(R.string.general_error),
                true,
                false
            )
        }
    }

    /**
     * With both flags set, the success branch runs second, so green wins. With neither set, the
     * default Snackbar colours stay.
     */
    fun showSnackbar(
        view: View?,
        message: String,
        isError: Boolean,
        isSuccess: Boolean
    ) {
        if (view == null) return

        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        val snackbarLayout = snackbar.view
        val tv: TextView = snackbarLayout.findViewById(R.id.snackbar_text)

        if (isError) {
            snackbarLayout.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    view.context,
                    R.color.red
                )
            )
            tv.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        }
        if (isSuccess) {
            snackbarLayout.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    view.context,
                    R.color.green
                )
            )
            tv.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        }

        // Forces right-to-left layout on every snackbar regardless of the device's direction.
        ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
        tv.typeface = FontCache.loadTypeface(view.context, "fonts/bold.ttf")
        snackbar.show()
    }

    /**
     * Mirrors showSnackbar but anchors to the dialog window's decor view, which must exist.
     */
    fun showDialogSnackbar(
        dialog: Dialog?,
        message: String,
        isError: Boolean,
        isSuccess: Boolean
    ) {
        if (dialog == null) return

        val snackbar = Snackbar.make(
            dialog.window!!.decorView,
            message,
            Snackbar.LENGTH_SHORT
        )
        val snackbarLayout = snackbar.view
        val tv = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)

        if (isError) {
            snackbarLayout.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.red
                )
            )
            tv.setTextColor(ContextCompat.getColor(dialog.context, R.color.white))
        }
        if (isSuccess) {
            snackbarLayout.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.green
                )
            )
            tv.setTextColor(ContextCompat.getColor(dialog.context, R.color.white))
        }

        ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
        tv.typeface = FontCache.loadTypeface(dialog.context, "fonts/bold.ttf")
        snackbar.show()
    }

    /**
     * Converts Western digits (0-9) in a string to Persian digits.
     */
    fun toPersianDigits(input: String): String {
        return input
            .replace("0", "۰")
            .replace("1", "۱")
            .replace("2", "۲")
            .replace("3", "۳")
            .replace("4", "۴")
            .replace("5", "۵")
            .replace("6", "۶")
            .replace("7", "۷")
            .replace("8", "۸")
            .replace("9", "۹")
    }

    /**
     * Resolves destinationId as an action, first on the current destination and then on the graph
     * root. It navigates only when an action is found and its target is not already current. A
     * second quick tap after moving from A to B finds no such action on B, so it is logged instead
     * of thrown. Passing a plain destination id finds no action and is logged too.
     */
    fun safeNavigate(
        navController: NavController,
        destinationId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        extras: Navigator.Extras? = null
    ) {
        val destinationFromGraph = navController.currentDestination?.getAction(destinationId)
        val destinationFromRoot = destinationFromGraph ?: navController.graph.getAction(destinationId)

        if (destinationFromRoot != null &&
            navController.currentDestination?.id != destinationFromRoot.destinationId) {
            navController.navigate(destinationId, args, navOptions, extras)
        } else {
            Log.e("tag", "can not navigate")
        }
    }
}
