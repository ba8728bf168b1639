/*
 * Drives the image gallery fragment's controls from the paging load state collected from its view
 * model. For each state it first disables the retry, send and gallery buttons, hides the progress
 * indicator and redraws the gallery adapter. Then it re-enables the buttons once refresh is no
 * longer loading. The message view shows a hint only while loading an empty list, and an
 * empty-list text once pagination has ended with at most one item. It is also shown on any prepend
 * or append error.
 */
package unnamed

import android.view.View
import androidx.paging.LoadState
import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment
import kotlinx.coroutines.flow.collectLatest

internal class ImageGalleryCollector(private val fragment: ImageGalleryFragment) {

    suspend fun collect() {
        // Suspends for as long as the flow keeps emitting, so it must be called from a coroutine
        // scoped to the fragment's views.
        fragment.viewModel.loadStateFlow.collectLatest { loadState ->
            val allItems = fragment.binding.recycler.adapter?.itemCount ?: 0

            fragment.binding.btnRetry.isClickable = false
            fragment.binding.btnRetry.isEnabled = false
            fragment.binding.header.btnSend.isClickable = false
            fragment.binding.header.btnSend.isEnabled = false
            fragment.binding.header.galleryBtn.isClickable = false
            fragment.binding.header.galleryBtn.isEnabled = false
            fragment.binding.indef.isIndeterminate = false
            fragment.binding.indef.visibility = View.GONE
            fragment.pagingHelper.imageGalleryAdapter?.notifyDataSetChanged()
            when (loadState.refresh) {
                is LoadState.Loading -> {
                    if (allItems == 0) {
                        fragment.loadTextView?.show()
                        fragment.loadTextView?.updateMessage("اگر تا چند لحظه دیگر چیزی ظاهر نشد، روی دکمه تلاش مجدد کلیک کنید.")
                    }


                }

                else -> {
                    fragment.binding.btnRetry.isClickable = true
                    fragment.binding.btnRetry.isEnabled = true
                    fragment.binding.header.btnSend.isClickable = true
                    fragment.binding.header.btnSend.isEnabled = true
                    fragment.binding.header.galleryBtn.isClickable = true
                    fragment.binding.header.galleryBtn.isEnabled = true
                    fragment.binding.indef.isIndeterminate = false
                    fragment.binding.indef.visibility = View.GONE
                    fragment.loadTextView?.hide()
                    // At the end of pagination, an item count of 0 or 1 shows the empty text,
                    // while 2 or more hides the message view.
                    if (loadState.source.append is LoadState.NotLoading && loadState.source.append.endOfPaginationReached && allItems <= 1) {
                        fragment.loadTextView?.show()
                        fragment.loadTextView?.updateMessage("چیزی برای نمایش وجود ندارد")

                    } else {
                        fragment.loadTextView?.hide()
                        fragment.binding.indef.isIndeterminate = false
                        fragment.binding.indef.visibility = View.GONE
                    }
                }
            }

            // Checked after the when, so an error shows the message view even if a branch above
            // hid it; its text is left as last set.
            if (loadState.prepend is LoadState.Error) {
                fragment.loadTextView?.show()
            }
            if (loadState.append is LoadState.Error) {
                fragment.loadTextView?.show()
            }

        }

    }
}
