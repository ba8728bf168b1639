/*
 * View helpers for the app. They set a bold FontCache typeface on tab labels and snackbar text,
 * and pull the word before the cursor. They also format strings with a fixed locale, hide or show
 * the soft keyboard through InputMethodManager, log messages, and watch a content URI. Several
 * keyboard helpers hide the keyboard first and then hand off to showSnackbar.
 */
@file:JvmName("ViewUtilsKt")

package unnamed

import android.util.Log

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralarix.android.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.Locale

fun TabLayout.applyTabFont(context: Context) {
    // This assumes the tab strip is the TabLayout's first child and that each of its children is a
    // tab ViewGroup; if not, the cast throws.
    val viewGroup = getChildAt(0) as ViewGroup
    val tabCount = viewGroup.childCount

    for (i in 0 until tabCount) {
        val tabView = viewGroup.getChildAt(i) as ViewGroup
        val tabChildCount = tabView.childCount
        // Only direct TextView children of each tab get the font; views nested deeper are not
        // reached.
        for (j in 0 until tabChildCount) {
            val tabViewChild = tabView.getChildAt(j)
            if (tabViewChild is TextView) {
                tabViewChild.typeface = FontCache.getTypeface(context, "fonts/bold.ttf")
            }
        }
    }
}

/**
 * Keeps the text before selectionEnd (the whole text when it is negative), then drops everything
 * through the last space or newline. Example: "ab cd" with the cursor at 5 gives "cd".
 */
fun EditText.getCurrentWord(): String {
    val cursorPos: Int = selectionEnd

    var text = this.text.toString()
    if (cursorPos >= 0) {
        text = text.substring(0,cursorPos)
    }
    // Newlines count as separators when searching
    val index = text.replace("\n", " ").lastIndexOf(" ")
    if (index != -1) {
        text = text.substring(index + 1)
    }
    return text
}

/**
 * Locale.ENGLISH fixes the separators, so "%.1f" with 1.5 gives "1.5" on any device locale, never
 * "1,5".
 */
fun String.formatInEnglish(vararg args: Any?): String =
    String.format(Locale.ENGLISH, this, *args)

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View created for this activity supplies the window token.
    hideKeyboardFromView(currentFocus ?: View(this))
}
fun Context.hideKeyboardFromView(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
fun Fragment.hideKeyboardForFragment() {
    if (view != null) {
        requireActivity().hideKeyboardFromView(view!!)
    }
}

// Debug logging is disabled; calls are kept as no-ops.
fun logDebug(message: String, tag: String = "itag") {
}

fun logError(message: String, tag: String = "itag") {
    Log.e(tag, message)
}

fun ContentResolver.observeContentChanges(uri: Uri, observer: (Boolean) -> Unit): ContentObserver {
    // The no-argument Handler binds to the calling thread's Looper, so onChange runs on that
    // thread; a thread without a Looper throws here.
    val handler = Handler()

    val contentObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            observer(selfChange)
        }
    }

    // Passing true also reports changes to URIs below uri; the returned observer is what the
    // caller needs to unregister later.
    registerContentObserver(uri, true, contentObserver)
    return contentObserver
}

fun Fragment.hideKeyboardAndShowSnackbar(
    context: Context,
    view: View?,
    message: String? = null
) {
    // A null view does nothing; otherwise the snackbar gets the snackbar_background colour and a
    // default string when message is null.
    view?.let {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        showSnackbar(view, message ?: context.getString(R.string.snackbar_default_message), true, false)
    }
}

fun Fragment.showKeyboard(view: View) {
    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        view,
        0
    )
}

fun Fragment.hideKeyboardAndShowMessage(message: String?) {
    view?.let {
        // The keyboard is hidden only while an activity is attached, but the snackbar is shown
        // either way, with empty text when message is null.
        activity?.let {
            val imm =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        }
        showSnackbar(view!!,message ?: "",false,true)
    }
}

fun showSnackbar(view: View?, message: String, changeColor: Boolean, showError: Boolean) {
    // A null view returns early, so no snackbar is created.
    if(view == null) return
    val snackBar = Snackbar.make(view,message, Snackbar.LENGTH_SHORT)
    val sbView = snackBar.view
    // This finds the message TextView inside the snackbar's own view by the snackbar_text id.
    val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView

    if (changeColor) {
        sbView.setBackgroundColor(view.context.resources.getColor(R.color.snackbar_background))
    }

    textView.typeface = FontCache.getTypeface(view.context, "fonts/bold.ttf")

    snackBar.show()
}
