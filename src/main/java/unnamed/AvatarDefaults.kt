package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** The picture of an account that has none. */
object AvatarDefaults {
    fun defaultUrl() = "https://photos01.app.example/media/assets/img/default_avatar1.jpg"
}

/** Loads [url] cut to a circle, showing [placeholderRes] until it arrives or when it fails. */
fun ImageView.loadCircleImage(url: String?, placeholderRes: Int) {
    Glide.with(this).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes)).into(this)
}
