package unnamed

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dralarix.android.R

/**
 * The view helpers the newer screens call as extensions (their decompiled form is ImageBindings).
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun ImageView.loadUrl(url: String?) {
    Glide.with(this).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(this)
}

fun ImageView.loadDralarixImage(url: String?) = loadUrl(url)

fun ImageView.loadImage(url: String?) = loadUrl(url)

fun ImageView.loadGif(url: String?) {
    Glide.with(this).asGif().load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(this)
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** Runs action on the main thread after this many milliseconds. */
fun Long.postDelayed(action: () -> Unit) = AppLogger.postDelayed2(this, action)

@JvmName("postDelayedFor")
fun postDelayed(delayMillis: Long, action: () -> Unit) = AppLogger.postDelayed2(delayMillis, action)

fun Fragment.hideFragmentKeyboard() = AppLogger.hideFragmentKeyboard(this)

fun logInfo(message: String) = AppLogger.logInfo(message)
