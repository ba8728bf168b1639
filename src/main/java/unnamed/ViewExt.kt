package unnamed

import android.view.View
import android.widget.ImageView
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
