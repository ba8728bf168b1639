/*
 * Wraps a Glide load so the caller can show and hide loading state. onStart runs at once on the
 * calling thread, and the listener then reports onSuccess or onError when the request ends.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads url into the view, telling when loading starts, succeeds and fails. */
fun ImageView.loadImageWithCallbacks(url: String?, onStart: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
    onStart()
    Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            onError()
            // Returning false, here and in onResourceReady, lets Glide still put the error
            // drawable or the result on the view as usual.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            onSuccess()
            return false
        }
    }).into(this)
}
