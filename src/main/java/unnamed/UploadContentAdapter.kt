/*
 * Shows upload items in a RecyclerView list. Each row has a thumbnail, a media-type title, a date
 * and time, a size or progress subtitle, and a status icon and text styled by UploadStatus. A full
 * bind sets every part of the row. updateStatus, markUploaded and updateProgress instead change an
 * item in place and notify with a "status_update" or "progress_update" payload, so only the status
 * or progress views rebind. Clicks on a row or on its cancel button go to the UploadActionListener
 * according to the item's current status.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.google.gson.JsonParseException
import com.dralarix.android.R
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus

/**
 * context supplies the strings and colors, and listener receives every row click and cancel click.
 */
class UploadContentAdapter(
    val context: Context,
    val listener: UploadActionListener
) : BindingListAdapter<UploadContentData>() {

    /**
     * Position arguments are the item's index in items at the moment of the click, not at bind
     * time.
     */
    interface UploadActionListener {
        fun onUploaded(item: UploadContentData, position: Int)
        fun onCancel(item: UploadContentData)
        fun onDraftClick(item: UploadContentData, adapterPosition: Int)
        fun onRetry(item: UploadContentData, adapterPosition: Int)
    }

    /**
     * The casts to UploadContentItemBinding below assume this layout produces that binding.
     */
    override fun getLayoutId() = R.layout.upload_content_item_layout

    /**
     * This is the partial rebind path, and its payload strings come from updateStatus,
     * markUploaded and updateProgress.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        val binding = (holder as BindingViewHolder2).binding as UploadContentItemBinding
        val data = items[position]

        if (payloads.isNotEmpty()) {
            // Each payload is checked in turn. An unknown payload goes to the base adapter, and
            // so does an empty payload list.
            for (payload in payloads) when (payload) {
                "progress_update" -> {
                    // Only the progress views change, and the thumbnail, title and click listeners
                    // keep their earlier values.
                    bindProgress(binding, data)
                }

                "status_update" -> {
                    // Visibility is refreshed after the text and icon, because a status change can
                    // show or hide the progress bar and cancel button.
                    bindStatus(binding, data)
                    updateStatusUi(binding, data)
                }

                else -> return super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val data = items[holder.bindingAdapterPosition]
        val binding = (holder as BindingViewHolder2).binding as UploadContentItemBinding

        binding.data = data
        // executePendingBindings runs the layout's binding expressions at once, so the manual
        // binds that follow are applied afterwards and take precedence over them.
        binding.executePendingBindings()

        bindThumbnail(binding, data)
        bindStatus(binding, data)
        bindTitle(binding, data)
        bindDateTime(binding, data)
        bindSubtitle(binding, data)
        updateStatusUi(binding, data)
        bindActions(binding, data, holder.bindingAdapterPosition)
        // bindSubtitle has already set the starting text for pending rows, and bindProgress may
        // replace it with byte counts.
        if (data.uploadStatus == UploadStatus.PENDING) {
            bindProgress(binding, data)
        }
    }

    /**
     * When decoding gives null, the image is cleared and the view keeps its current size.
     */
    fun bindThumbnail(binding: UploadContentItemBinding, data: UploadContentData) {
        val bitmap = UploadMediaProcessor.decodeUploadBitmap(data.imageData)
        binding.imageToUploadImg.setImageBitmap(bitmap)
        bitmap?.let { setThumbnailSize(binding.imageToUploadImg, it, binding.cardView2) }
    }

    fun bindTitle(binding: UploadContentItemBinding, data: UploadContentData) {
        // getMediaTypeLabel throws JsonParseException for an unknown or missing media type, and
        // the title is then left empty.
        binding.titleTxt.text = try { getMediaTypeLabel(data) } catch (e: JsonParseException) { "" }
    }

    fun bindDateTime(binding: UploadContentItemBinding, data: UploadContentData) {
        val (date, time) = UploadMediaProcessor.getUploadTimeLabel(data.dateModify)
        binding.dateModifyTxt.text = date
        binding.timeModifyTxt.text = time
    }

    fun bindActions(
        binding: UploadContentItemBinding,
        data: UploadContentData,
        position: Int
    ) {
        bindRootClick(binding, data, position)
        bindCancelButton(binding, data)
    }

    fun bindRootClick(
        binding: UploadContentItemBinding,
        data: UploadContentData,
        position: Int
    ) {
        // The index is looked up when the row is clicked rather than captured at bind time. A row
        // that has moved therefore reports its current index, and an item no longer in items is
        // ignored.
        binding.root.setOnClickListener { view ->
            val current = items.indexOf(data)
            if (current != -1) onItemClick(data, current, view)
        }
    }

    fun bindCancelButton(binding: UploadContentItemBinding, data: UploadContentData) {
        // Non-pending rows keep the same listener but hide the button with INVISIBLE, so it still
        // takes up its layout space.
        if (data.uploadStatus == UploadStatus.PENDING) {
            binding.cancelUploadImg.setOnClickListener { onCancelClick(data, it) }
        } else {
            binding.cancelUploadImg.setOnClickListener { onCancelClick(data, it) }
            binding.cancelUploadImg.visibility = View.INVISIBLE
        }
    }

    private fun onItemClick(data: UploadContentData, position: Int, view: View) {
        // FAILED and CANCELED both lead to a retry and PENDING leads to a cancel, while UPLOADED
        // and DRAFT each have their own callback.
        when (data.uploadStatus) {
            UploadStatus.UPLOADED -> listener.onUploaded(data, position)
            UploadStatus.FAILED -> listener.onRetry(data, position)
            UploadStatus.DRAFT -> listener.onDraftClick(data, position)
            UploadStatus.PENDING -> listener.onCancel(data)
            UploadStatus.CANCELED -> listener.onRetry(data, position)
        }
    }

    private fun onCancelClick(data: UploadContentData, view: View) {
        listener.onCancel(data)
    }

    fun bindProgress(binding: UploadContentItemBinding, data: UploadContentData) {
        // While the item is preparing, the bar resets to 0 and the subtitle shows the starting
        // text. Otherwise the bar takes progress, and the subtitle shows the uploaded and total
        // sizes from formatFileSize separated by " / ".
        if (data.isPreparing) {
            binding.progressUploadSeekBar.progress = 0
            binding.subtitleTxt.text = context.getString(R.string.starting_upload)
        } else {
            binding.progressUploadSeekBar.progress = data.progress

            val uploaded = MediaDownloadHelper.formatFileSize(data.uploadedBytes.toInt())
            val total = MediaDownloadHelper.formatFileSize(data.totalBytes.toInt())

            binding.subtitleTxt.text = "$uploaded / $total"
        }
    }

    fun bindStatus(binding: UploadContentItemBinding, data: UploadContentData) {
        // The style is built once and the same model goes to both the text and the icon, so they
        // always share a color.
        val statusModel = buildStatusStyle(data)
        bindStatusText(binding, statusModel)
        bindStatusIcon(binding, statusModel)
    }

    fun bindSubtitle(binding: UploadContentItemBinding, data: UploadContentData) {
        // A pending item shows the starting text. An uploaded item with a recorded byte count
        // shows that count. Every other case, including an uploaded item with a count of zero,
        // shows the size computed from mainSlide and mediaList.
        binding.subtitleTxt.text = when {
            data.uploadStatus == UploadStatus.PENDING ->
                context.getString(R.string.starting_upload)

            data.uploadStatus == UploadStatus.UPLOADED && data.totalUploadedBytes > 0 -> {
                MediaDownloadHelper.formatFileSize(data.totalUploadedBytes.toInt())
            }

            else -> {
                val totalSize = UploadMediaProcessor.getTotalUploadSize(
                    data.mainSlide,
                    data.mediaList,
                    true
                )

                MediaDownloadHelper.formatFileSize(totalSize.toInt())
            }
        }
    }

    fun updateStatusUi(
        binding: UploadContentItemBinding,
        uploadContentData: UploadContentData
    ) {
        with(binding) {
            // Pending rows show the cancel button, the pending marker and the progress bar, and
            // hide the date and time. All other rows do the reverse, and INVISIBLE keeps the
            // hidden views' space in the layout.
            if (uploadContentData.uploadStatus == UploadStatus.PENDING) {
                cancelUploadImg.visible()
                isPendingImg.visible()
                progressUploadSeekBar.visible()

                timeModifyTxt.visibility = View.INVISIBLE
                dateModifyTxt.visibility = View.INVISIBLE
            } else {
                cancelUploadImg.visibility = View.INVISIBLE
                isPendingImg.gone()
                progressUploadSeekBar.visibility = View.INVISIBLE

                timeModifyTxt.visible()
                dateModifyTxt.visible()
            }
        }
    }

    fun bindStatusIcon(binding: UploadContentItemBinding, statusModel: UploadStatusModel) {
        binding.statusIcon.run {
            setImageResource(statusModel.icon)
            // SRC_IN tints only the drawable's non-transparent pixels with the status color.
            setColorFilter(
                ContextCompat.getColor(this@UploadContentAdapter.context, statusModel.color),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun bindStatusText(binding: UploadContentItemBinding, statusModel: UploadStatusModel) {
        binding.statusText.run {
            text = statusModel.text
            setTextColor(ContextCompat.getColor(this@UploadContentAdapter.context, statusModel.color))
        }
    }

    fun buildStatusStyle(data: UploadContentData): UploadStatusModel {
        // Each status maps to an icon, a text and a color resource, and FAILED and CANCELED differ
        // only in their text. Because this when is an expression, it must cover every UploadStatus
        // value, so a new status will not compile until it gets a style here.
        return when (data.uploadStatus) {
            UploadStatus.PENDING -> UploadStatusModel(
                R.drawable.ic_arrow_up_upload,
                context.getString(R.string.sendding_file),
                R.color.sending_upload_color
            )

            UploadStatus.UPLOADED -> UploadStatusModel(
                R.drawable.ic_send_success,
                context.getString(R.string.sended),
                R.color.green
            )

            UploadStatus.FAILED -> UploadStatusModel(
                R.drawable.ic_failed_upload,
                context.getString(R.string.failed_upload),
                R.color.failed_upload_color
            )

            UploadStatus.DRAFT -> UploadStatusModel(
                R.drawable.ic_draft_upload,
                context.getString(R.string.draft_upload_text),
                R.color.draft_upload_color
            )

            UploadStatus.CANCELED -> UploadStatusModel(
                R.drawable.ic_failed_upload,
                context.getString(R.string.canceled_upload),
                R.color.failed_upload_color
            )
        }
    }

    // Portrait thumbnails get a 3:4 width based on the current view height.
    fun setThumbnailSize(
        imageView: ImageView,
        bitmap: Bitmap,
        cardView: CardView
    ) {
        // Bitmaps that are landscape or square, with width at least height, leave the layout
        // untouched. For a portrait bitmap, a layout height of 200 px gives a width of 150.
        if (bitmap.width < bitmap.height) {
            val layoutParams = imageView.layoutParams
            val height = layoutParams.height
            layoutParams.width = (height * 0.75f).toInt()
            layoutParams.height = height
            imageView.layoutParams = layoutParams
            imageView.setBackgroundResource(R.drawable.transparent_place_holder)
            cardView.setBackgroundResource(R.drawable.transparent_place_holder)
        }
    }

    fun getMediaTypeLabel(data: UploadContentData): String {
        // More than one slide gives the slide label, and a null slideList counts as zero.
        // Otherwise the MIME type comes from mainSlide's media, falling back to the first
        // mediaList entry, and the part before "/" picks the label; for example, "video/mp4" gives
        // the video string. A missing type or any other top-level part throws JsonParseException,
        // which bindTitle catches.
        return when {
            (data.slideList?.size ?: 0) > 1 -> {
                context.getString(R.string.slide_content)
            }

            else -> {
                val mimeType =
                    data.mainSlide?.media?.mimeType
                        ?: data.mediaList?.firstOrNull()?.mimeType
                        ?: throw JsonParseException("Unknown media type")
                when (mimeType.substringBefore("/")) {
                    "video" -> context.getString(R.string.video)
                    "image" -> context.getString(R.string.picture)
                    "audio" -> context.getString(R.string.audio)
                    else -> throw JsonParseException("Unknown media type")
                }
            }
        }
    }

    fun updateStatus(uploadContentData: UploadContentData, status: UploadStatus) {
        // The item is found by equality and changed in place, and the payload makes only the
        // status views rebind. An item that is not in the list is ignored.
        val index = items.indexOfFirst { it == uploadContentData }
        if (index != -1) {
            items[index].uploadStatus = status
            notifyItemChanged(index, "status_update")
        }
    }

    fun markUploaded(uploadContentData: UploadContentData) {
        // Works like updateStatus with the status fixed to UPLOADED.
        val index = items.indexOfFirst { it == uploadContentData }
        if (index != -1) {
            items[index].uploadStatus = UploadStatus.UPLOADED
            notifyItemChanged(index, "status_update")
        }
    }

    fun updateProgress(
        uploadContentData: UploadContentData,
        isPreparing: Boolean,
        uploadedBytes: Long,
        totalBytes: Long
    ) {
        // Stores the raw byte counts and a percentage on the item, then triggers a rebind of the
        // progress views only.
        val index = items.indexOfFirst { it == uploadContentData }
        if (index != -1) {
            val item = items[index]
            item.isPreparing = isPreparing
            item.uploadedBytes = uploadedBytes
            item.totalBytes = totalBytes

            // The percentage is truncated and clamped to 0..100, so 512 of 2048 bytes gives 25,
            // and more uploaded bytes than total still gives 100. A total of zero or below gives 0
            // and never divides by zero.
            item.progress = if (totalBytes > 0) {
                (uploadedBytes.toDouble() / totalBytes * 100).toInt().coerceIn(0, 100)
            } else {
                0
            }

            notifyItemChanged(index, "progress_update")
        }
    }
}
