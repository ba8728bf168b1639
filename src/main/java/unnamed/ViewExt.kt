package unnamed

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dralarix.android.R

/**
 * The extension form the newer Kotlin screens call; ImageBindings (their decompiled form) does the work.
 */
fun View.hide() = ImageBindings.hide(this)

fun View.show() = ImageBindings.show(this)

fun ImageView.loadUrl(url: String?) = ImageBindings.loadUrl(this, url)

fun ImageView.loadDralarixImage(url: String?) = loadUrl(url)

fun ImageView.loadImage(url: String?) = loadUrl(url)

fun ImageView.loadGif(url: String?) {
    Glide.with(this).asGif().load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(this)
}

fun View.makeInvisible() = ImageBindings.makeInvisible(this)

/** Runs action on the main thread after this many milliseconds. */
fun Long.postDelayed(action: () -> Unit) = AppLogger.postDelayed2(this, action)

@JvmName("postDelayedFor")
fun postDelayed(delayMillis: Long, action: () -> Unit) = AppLogger.postDelayed2(delayMillis, action)

fun Fragment.hideFragmentKeyboard() = AppLogger.hideFragmentKeyboard(this)

fun logInfo(message: String) = AppLogger.logInfo(message)
