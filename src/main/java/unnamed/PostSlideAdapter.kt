/*
 * Builds one page view per slide for a paged container. e reports the slide count, and i inflates
 * a page, fills it for an image or a video slide, adds it to the container and returns it as the
 * page key. b removes that same view, and j matches a view to a key by identity. Sound state is
 * only read here, and toggling is handed to the SoundToggleListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.components.CustomTextView
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Image
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.Slide

class PostSlideAdapter(
    private val context: Context,
    val slideList: List<Slide>,
    private val post: Post,
    private val listener: SoundToggleListener
) : fw0() {

    companion object

    /**
     * Called after the page has flipped its sound icon, since the adapter itself never changes the
     * mute setting.
     */
    interface SoundToggleListener {
        fun onSoundToggle()
    }

    override fun e(): Int = slideList.size

    /**
     * Identity is enough because i returns the inflated view itself as the page object.
     */
    override fun j(view: View, `object`: Any): Boolean = view === `object`

    override fun i(container: ViewGroup, i: Int): Any {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.post_detail_content, container, false)

        val slide = slideList[i]

        // Select image based on quality setting
        val image: Image = when (AppSettings.getImageQuality()) {
            // Quality values 0, 1 and 2 pick the thumbnail, low and original images, and any other
            // value falls back to low resolution.
            0 -> slide.images.thumbnail
            1 -> slide.images.lowResolution
            2 -> slide.images.original
            else -> slide.images.lowResolution
        }

        val postImageView = view.findViewById<AppCompatImageView>(R.id.streamPostImageView)
        val fullscreenVideoButton = view.findViewById<ImageButton>(R.id.fullscreenVideoButton)
        val soundImageView = view.findViewById<ImageButton>(R.id.soundImageView)
        val playerView = view.findViewById<StyledPlayerView>(R.id.playerView)

        // Tags carry the position, so page 2 gets PLAYER_VIEW2 and DURATION_VIEW2, and each page's
        // player and duration views differ.
        playerView.tag = "PLAYER_VIEW$i"
        view.findViewById<CustomTextView>(R.id.videoDurationTextView).tag = "DURATION_VIEW$i"
        view.findViewById<ImageView>(R.id.videoImageView).visibility =
            if (slide.contentType == ContentType.VIDEO) View.VISIBLE else View.GONE

        // The one ratio sizes the image view and, for videos, the player view as well, so both
        // fill the same bounds.
        val ratio = AppUtils.instance.imageSizeTag(image)

        (postImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        fullscreenVideoButton.hide()

        // Video pages load their still from slide.fileUrl rather than the quality-selected image,
        // and MediaViewHelper gets the player view instead of the image view.
        if (slide.contentType == ContentType.VIDEO) {
            // ضبط نسبة أبعاد الفيديو بما يتفق مع الـ view الأبعاد
            (playerView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
            MediaViewHelper.attach(playerView)

            // تحميل الصورة الافتراضية للفيديو
            postImageView.loadUrl(slide.fileUrl)

            // اجعل زر الصوت مرئياً لتمكين التحكم بالصوت
            soundImageView.show()

            AppSettings.isSoundMuted()
            // تحديد أيقونة الصوت بناء على الإعدادات
            soundImageView.setImageResource(
                if (AppSettings.isSoundMuted()) R.drawable.sound_off else R.drawable.sound_on
            )
        } else {
            postImageView.loadUrl(image.url)
            MediaViewHelper.attach(postImageView)
            soundImageView.hide()
        }

        // عند الضغط على زر الصوت
        soundImageView.setOnClickListener {
            // The icon shows the state after the toggle: if the setting reads muted now, sound_on
            // is drawn, and then the listener is told.
            soundImageView.setImageResource(
                if (AppSettings.isSoundMuted()) R.drawable.sound_on else R.drawable.sound_off
            )
            listener.onSoundToggle()
        }

        // The view must be added here and returned, because b casts the returned object back to
        // View to remove it.
        container.addView(view)
        return view
    }

    override fun b(container: ViewGroup, i: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
