/*
 * Binds upload items to thumbnail rows: each row shows the item's preview image, a video indicator
 * and, when the list has more than one item, a cover badge. The row's thumbnail uri and the item's
 * videoUrl are both matched against lostFiles. A match reveals editPostTxt and routes thumbnail
 * clicks to onItemToFixClick with the matched entries. Row clicks go to onItemClick only when the
 * list holds more than one item.
 */
package unnamed

import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.databinding.PostThumbItemBinding
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.post.LostFiles

class ThumbnailAdapter(
    private val items: List<FileToUpload>,
    private val lostFiles: List<LostFiles>?,
    private val onItemClick: (item: FileToUpload) -> Unit,
    private val onItemToFixClick: (imageLostFile: LostFiles?, videoLostFile: LostFiles?, position: Int) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder2<PostThumbItemBinding>>() {

    /**
     * Base64-decodes a token cut from the uri's string form, using the URL_SAFE flag, and returns
     * the bytes as text so it can be compared with LostFiles urls.
     */
    fun decodeFileName(uri: Uri?): String {

        val tmp = uri.toString().split(*charArrayOf()).toTypedArray()
        val t = Base64.decode(
            tmp[tmp.size - 1].split(*charArrayOf()).toTypedArray()[0], Base64.URL_SAFE
        ).decodeToString()
        return t
    }

    /**
     * Returns the index of the first lostFiles entry whose url equals either the decoded name or,
     * in the other branch, the raw uri string; returns -1 when nothing matches or lostFiles is
     * null.
     */
    fun findLostFileIndex(uri: Uri?): Int {
        var itemToFix = -1
        if (uri.toString().contains("")) {
            val filename = decodeFileName(uri)
            lostFiles?.forEachIndexed { index, files ->
                if (files.url.equals(filename)) {
                    itemToFix = index
                    // This return is non-local, so it leaves findLostFileIndex at the first match
                    // instead of letting forEachIndexed continue.
                    return itemToFix
                }
            }
        } else {
            lostFiles?.forEachIndexed { index, file ->
                if (file.url.equals(uri.toString())) {
                    itemToFix = index
                    return itemToFix
                }
            }
        }

        return itemToFix
    }

    override fun getItemCount(): Int = items.size

    private fun bindEditClick(
        thumb: Uri?,
        item: FileToUpload,
        uz: PostThumbItemBinding,
        position: Int
    ) {
        val imageLostFile = findLostFileIndex(thumb)

        val videoLostFile = findLostFileIndex(item.videoUrl)

        var imageLostFileItem: LostFiles? = null
        var videoLostFileItem: LostFiles? = null
        // The image match is checked first, but the video entry is still looked up, so both lost
        // files reach the handler; whichever file is not lost stays null. An index other than -1
        // means lostFiles was non-null.
        if (imageLostFile != -1) {

            if (videoLostFile != -1) {
                videoLostFileItem = lostFiles?.get(videoLostFile)
            }

            imageLostFileItem = lostFiles?.get(imageLostFile)

            uz.editPostTxt.show()


            uz.postThumbView.setOnClickListener {
                onItemToFixClick.invoke(imageLostFileItem, videoLostFileItem, position)
            }
        } else if (videoLostFile != -1) {

            videoLostFileItem = lostFiles?.get(videoLostFile)

            uz.editPostTxt.show()


            uz.postThumbView.setOnClickListener {
                onItemToFixClick.invoke(imageLostFileItem, videoLostFileItem, position)
            }
        } else {
            uz.editPostTxt.hide()
            // A recycled row may still hold another item's fix handler.
            uz.postThumbView.setOnClickListener(null)
            uz.postThumbView.isClickable = false
        }

    }


    override fun onBindViewHolder(holder: BindingViewHolder2<PostThumbItemBinding>, position: Int) {
        val item = items[position]
        val uz = holder.binding as PostThumbItemBinding

        // Picks the thumbnail: the cover for audio and video, the cropped uri for images, each
        // falling back to the media uri; with no media, thumbnailUrl is used.
        val thumb: Uri? = when (val media = item.media) {
            is Media.Audio -> media.coverUri ?: media.uri
            is Media.Image -> media.croppedUri ?: media.uri
            is Media.Video -> media.coverUri ?: media.uri
            null -> item.thumbnailUrl
        }

        uz.postThumbView.loadUri(thumb)
        uz.videoIndicator.visibility =
            if (item.media is Media.Video) View.VISIBLE else View.GONE

        if (itemCount > 1 && item.isCover) uz.coverBadge.visibility = View.VISIBLE
        else uz.coverBadge.visibility = View.GONE

        // Offer fixing the item when one of its files is lost
        bindEditClick(thumb, item, uz, position)

        // A single-item list ignores row clicks; the size check guards the position captured at
        // bind time.
        uz.root.setOnClickListener {
            if (itemCount > 1
                && items.size > position
            ) {
                onItemClick(items[position])
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingViewHolder2<PostThumbItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder2(
            PostThumbItemBinding.inflate(
                inflater, parent, false
            )
        )
    }
}
