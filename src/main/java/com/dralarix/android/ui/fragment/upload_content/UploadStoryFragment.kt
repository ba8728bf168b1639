/*
 * Lists the user's story uploads under status tabs and keeps each row in step with the WorkManager
 * job behind it. onViewCreated asks the view model for stories; each list that arrives is stored
 * in uploadList and shown in full, and every item with a work id is checked against WorkManager
 * and, if the work exists, observed so that handleWorkInfo can update the row's progress and final
 * status. Each tab filters the stored list by one upload status. Row actions open confirm dialogs
 * that retry, cancel or delete uploads, and a delete comes back through contentChannel with the
 * row position. The fragment is registered on EventBus between onStart/onResume and onPause, and
 * only in that window can a STORY clear event empty the list.
 */
package com.dralarix.android.ui.fragment.upload_content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID
import unnamed.AppLogger
import unnamed.ContentEvent
import unnamed.ContentTabModel
import unnamed.EventObserver
import unnamed.FragmentUploadStoryBinding
import unnamed.TabAdapter
import unnamed.UploadContentAdapter
import unnamed.UploadViewModel

/**
 * Screen state lives in uploadList, which is the unfiltered source for every tab, and in the
 * adapter rows, which show the current tab's subset.
 */
class UploadStoryFragment : DataBindingFragment<FragmentUploadStoryBinding, UploadViewModel>(R.layout.fragment_upload_story) {


    /**
     * Set after the first reported insert_result and cleared when an upload finishes or the user
     * cancels one.
     */
    private var isSendId = false
    override val viewModel by viewModel<UploadViewModel>()

    /**
     * Stays null until the first storyChannel list arrives, so selecting a tab before then leaves
     * the rows unchanged.
     */
    var uploadList : List<UploadContentData> ?= null
    private var tabAdapter: TabAdapter? = null

    /**
     * Built on first use with requireActivity(), so it must first be touched while the fragment is
     * attached. Row callbacks route to the confirm dialogs below, and a draft click does nothing.
     */
    private val uploadContentStatusAdapter by lazy {
        UploadContentAdapter(requireActivity(), object : UploadContentAdapter.UploadActionListener {
            override fun onUploaded(uploadedContent: UploadContentData, position: Int) {
                showDeleteUploadHistoryDialog(uploadedContent, position)
            }

            override fun onCancel(uploadContentData: UploadContentData) {
                showEndUploadDialog(uploadContentData)
            }

            override fun onDraftClick(uploadContentData: UploadContentData, position: Int) {
            }

            override fun onRetry(uploadContentData: UploadContentData, position: Int) {
                retryUpload(uploadContentData, position)
            }
        })
    }


    /**
     * Changes the passed object's status in place before handing it to the view model, and the
     * adapter is not told about the change here.
     */
    private fun changeWorkerState(uploadContentData: UploadContentData) {
        uploadContentData.uploadStatus = UploadStatus.FAILED
        viewModel.updateUploadStatus(uploadContentData)

    }


    /**
     * Each tab's lambda rebuilds the rows from uploadList. For example, statuses PENDING, FAILED,
     * FAILED give one row under the sending tab and two under the error tab. CANCELED rows appear
     * only under the all tab.
     */
    private fun createTabs(): List<ContentTabModel> {

        return listOf(
            ContentTabModel(R.string.all, {

                    uploadList?.let {
                        uploadContentStatusAdapter.replaceItems(it)
                    }
                }
            ),
            ContentTabModel(R.string.sending_tab, {
                    uploadList?.let { list ->
                        val filtered = list.filter { it.uploadStatus == UploadStatus.PENDING }
                            uploadContentStatusAdapter.replaceItems(filtered)
                    }
                }
            ),
            ContentTabModel(R.string.sended_tab, {
                    uploadList?.let { list ->
                        val filtered = list.filter { it.uploadStatus == UploadStatus.UPLOADED }
                            uploadContentStatusAdapter.replaceItems(filtered)
                    }
                }
            ),
            ContentTabModel(R.string.encounteredـanـerror_tab, {
                    uploadList?.let { list ->
                        val filtered = list.filter { it.uploadStatus == UploadStatus.FAILED }

                            uploadContentStatusAdapter.replaceItems(filtered)
                    }
                }
            ), ContentTabModel(R.string.draft_tab, {
                    uploadList?.let { list ->
                        val filtered = list.filter { it.uploadStatus == UploadStatus.DRAFT }
                            uploadContentStatusAdapter.replaceItems(filtered)
                    }
                }
            )
        )
    }

    /**
     * A finished state clears isSendId and sets the row's final status. RUNNING pushes progress to
     * the row. ENQUEUED and BLOCKED cause no change.
     */
    private fun handleWorkInfo(workInfo: WorkInfo?, uploadContentData: UploadContentData) {
        if (workInfo == null) return

        if (workInfo.state.isFinished) {
            isSendId = false

            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {

                   uploadContentStatusAdapter.markUploaded(uploadContentData)
                }

                WorkInfo.State.FAILED -> {
                    uploadContentStatusAdapter.updateStatus(uploadContentData, UploadStatus.FAILED)

                }

                WorkInfo.State.CANCELLED -> {
                    uploadContentStatusAdapter.updateStatus(uploadContentData, UploadStatus.CANCELED)
                }

                else -> {}
            }
        } else if (workInfo.state == WorkInfo.State.RUNNING) {

            // Progress keys that the worker has not set fall back to defaults: not preparing, 0
            // bytes sent, a total of 1, and an insert_result of -1, which means "not inserted
            // yet".
            val start = workInfo.progress.getBoolean("preparing", false)
            val curr = workInfo.progress.getLong("uploadedBytes", 0L)
            val total = workInfo.progress.getLong("totalBytes", 1L)
            val insertResult = workInfo.progress.getLong("insert_result", -1L)

            uploadContentStatusAdapter.updateProgress(uploadContentData, start, curr, total
            )

            // isSendId limits loadPosts to one call per upload once the insert is reported;
            // a finished upload or showEndUploadDialog clears it so the next upload can trigger it again.
            if (!isSendId && insertResult != -1L) {
                viewModel.loadPosts()
                isSendId = true
            }

        }
    }

    /**
     * A missing WorkInfo is treated as a failed upload.
     */
    private fun handleWorkInfoNotFound(uploadContentData: UploadContentData) {
        changeWorkerState(uploadContentData)
    }


     /**
      * The position argument is not read, and the row is found again by equality after queueUpload
      * returns.
      */
     private fun retryUpload(uploadContentData: UploadContentData, position: Int) {
        val title = getString(R.string.retry)
        val message = getString(R.string.retry_upload_content).format()
        val checkText = getString(R.string.yes).format()

        AppLogger.showConfirmDialog(
            fragment = this,
            title = title,
            message = message,
            positiveLabel = checkText,
        ) {
            // The row holding this upload is removed after queueUpload returns.
            viewModel.viewModelScope.launch {
                viewModel.queueUpload(uploadContentData)
                val index = uploadContentStatusAdapter.items.indexOf(uploadContentData)
                // If the upload is no longer among the rows, for example after a tab switch,
                // nothing is removed.
                if (index >= 0) {
                    uploadContentStatusAdapter.items.removeAt(index)
                    uploadContentStatusAdapter.notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * An empty workMangerId skips the item. A non-empty id that is not a UUID makes
     * UUID.fromString throw.
     */
    private suspend fun setupUploadWorker(post: UploadContentData) {

        if (post.workMangerId.isNotEmpty()) {

            val workmangerId = post.workMangerId

            val workId = UUID.fromString(workmangerId)

            // workerIsExist has already marked the item FAILED when it returns false, so returning
            // here only skips observation.
            if (!workerIsExist(post)) {
                return
            }

            val instance = WorkManager.getInstance(requireContext())
            val liveData = instance.getWorkInfoByIdLiveData(workId)

            // The observer is tied to viewLifecycleOwner and stops when the view is destroyed. It
            // runs again on every state or progress change of this work.
            liveData.observe(viewLifecycleOwner) { workInfo ->

                if (workInfo != null) {
                    handleWorkInfo(workInfo, post)
                } else {

                    // خطای جدی
                    AppLogger.logDebug("WorkInfo not found for ID: $workmangerId", "UploadContent")
                    handleWorkInfoNotFound(post
                    )
                }
            }
        }
    }


    /**
     * Items are set up one after another, because each setupUploadWorker suspends on its
     * WorkManager query before the next one starts. The whole loop is cancelled if the view is
     * destroyed.
     */
    private fun setupUploaderWorkerList(postList: List<UploadContentData>) {
        viewLifecycleOwner.lifecycleScope.launch {
            for (postItem in postList) {
                setupUploadWorker(postItem)
            }
        }
    }

    /**
     * An upload with a null id closes the dialog without deleting anything. The position is passed
     * through the view model and comes back on contentChannel.
     */
    private fun showDeleteUploadHistoryDialog(uploadedContent: UploadContentData, position: Int) {

        val title = getString(R.string.cancle_upload_post)
        val info = getString(R.string.delete_post_history_desc).format()
        val checkText = getString(R.string.delete).format()


        AppLogger.showConfirmDialog(
            this,
            title,
            info,
            checkText,
            onConfirm = {
                uploadedContent.id?.let { id ->
                    viewModel.deleteContentById(id.toLong(), position)
                }
            }
        )
    }

    /**
     * Cancelling the work makes its observer see CANCELLED, and handleWorkInfo then marks the row
     * CANCELED. Resetting isSendId here lets the next upload trigger loadPosts again.
     */
    private fun showEndUploadDialog(uploadContentData: UploadContentData) {
        val title = getString(R.string.cancle_upload_post)
        val info = getString(R.string.cancle_upload_post_decs).format()
        val checkText = getString(R.string.delete).format()
        AppLogger.showConfirmDialog(
            this,
            title,
            info,
            checkText,
            onConfirm = {

                WorkManager.getInstance(requireContext())
                    .cancelWorkById(UUID.fromString(uploadContentData.workMangerId))

                isSendId = false
            }
        )
    }

/**
 * uploadList and the adapter rows are both replaced.
 */
private fun showPostContent(postContentList: List<UploadContentData>) {
    uploadList = postContentList
    uploadContentStatusAdapter.replaceItems(postContentList)
}


    /**
     * Returns true only when WorkManager knows the id, and a null result marks the upload FAILED
     * as a side effect.
     */
    private suspend fun workerIsExist(
        uploadContentData: UploadContentData
    ): Boolean {

        val workId = UUID.fromString(uploadContentData.workMangerId)
        val workManager = WorkManager.getInstance(requireContext())
        // await() suspends, without blocking the main thread, until WorkManager answers the query; a
        // null result means no work with this id is known.
        val workInfo = workManager.getWorkInfoById(workId).await()

        if(workInfo == null){
            changeWorkerState(uploadContentData)
            return false
        }

        return true
    }

    @Subscribe( threadMode = ThreadMode.MAIN)
    fun clearStoryHistory(event: ContentEvent) {
        // Other content types share this event and are ignored here; uploadList is emptied too,
        // so selecting a tab does not show them again.
        if (event.contentType == ContentType.STORY) {
            uploadList = emptyList()
            uploadContentStatusAdapter.replaceItems(emptyList())
        }
    }

    /**
     * Unregisters before the fragment pauses. Clearing sticky events acts on the whole default
     * bus, not only on this fragment's events.
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().removeAllStickyEvents()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws if an already registered subscriber registers again, and both onStart
        // and onResume reach this point, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }



    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            // With reverseLayout set to true, the first tab is laid out at the end edge of the
            // horizontal row instead of at the start.
            tabsRecyclerView.layoutManager =
                LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    true
                )

            tabAdapter = TabAdapter(createTabs())
            tabsRecyclerView.adapter = tabAdapter


            uploadTabRecyclerView.layoutManager =
                LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.VERTICAL,
                    false
                )

            uploadTabRecyclerView.adapter = uploadContentStatusAdapter
            // With no item animator, progress updates and row removals redraw at once without
            // animation.
            uploadTabRecyclerView.itemAnimator = null



        }


        // The stories request is made before the observer below is attached, so its result is
        // delivered through storyChannel and not returned here.
        viewModel.loadStories()
        viewModel.storyChannel.observe(viewLifecycleOwner, EventObserver { postList ->
            showPostContent(postList)
            setupUploaderWorkerList(postList)
        })

        // The pair holds a work id and its upload, and that work is observed the same way as in
        // setupUploadWorker but without first checking that it exists.
        viewModel.pendingChannel.observe(viewLifecycleOwner, EventObserver { pair ->
            val workId = pair.first
            val workManager = WorkManager.getInstance(requireContext())
            val liveData = workManager.getWorkInfoByIdLiveData(workId)
            val uploadContentData = pair.second


            liveData.observe(viewLifecycleOwner) { workInfo ->

                if (workInfo != null) {
                    handleWorkInfo(workInfo, uploadContentData)
                } else {
                    AppLogger.logDebug("WorkInfo not found for ID: ", "UploadContent")
                    handleWorkInfoNotFound(uploadContentData)
                }
            }
        })


        // pair.second is the adapter position passed to deleteContentById; the row is removed only
        // when pair.first is zero or more.
        viewModel.contentChannel.observe(viewLifecycleOwner, EventObserver {pair ->
            if(pair.first >= 0){
                uploadContentStatusAdapter.items.removeAt(pair.second)
                uploadContentStatusAdapter.notifyItemRemoved(pair.second)
            }


        })

    }

}
