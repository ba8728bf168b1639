/*
 * Shows the user's post uploads in a status-filtered list and keeps each row in step with its
 * background WorkManager job. Lists from the view model arrive through postChannel; each one
 * replaces the adapter items, and every item's work id is checked and then observed, so WorkInfo
 * updates drive progress, success, failure and cancel states in the adapter. Deletes come back
 * through contentChannel to remove rows, and pendingChannel starts observing newly queued work.
 * uploadList holds the last full list so the tabs can re-filter it, and a ContentEvent for posts
 * empties it.
 */
package com.dralarix.android.ui.fragment.upload_content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import unnamed.AppLogger
import unnamed.ContentEvent
import unnamed.ContentTabModel
import unnamed.EventObserver
import unnamed.FragmentUploadPostBinding
import unnamed.TabAdapter
import unnamed.UploadContentAdapter
import unnamed.UploadViewModel
import unnamed.showConfirmDialog
import java.util.UUID

class UploadPostFragment : DataBindingFragment<FragmentUploadPostBinding, UploadViewModel>(R.layout.fragment_upload_post) {

    override val viewModel: UploadViewModel by viewModel()

    /**
     * Becomes true after the first RUNNING update that carries an insert_result, so posts reload
     * only once; cancelling resets it so the next upload can trigger a reload again.
     */
    private var isSendId = false

    private var tabAdapter: TabAdapter? = null

    /**
     * The last unfiltered list from postChannel; every tab filters this, and while it is null
     * tapping a tab leaves the adapter unchanged.
     */
    private var uploadList: List<UploadContentData>? = null

    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first touched
     * in onViewCreated.
     */
    private val uploadContentStatusAdapter: UploadContentAdapter by lazy {
        UploadContentAdapter(
            requireActivity(),
            object : UploadContentAdapter.UploadActionListener {
                override fun onUploaded(uploadContentData: UploadContentData, position: Int) {
                    showDeleteConfirmation(uploadContentData, position)
                }

                override fun onCancel(uploadContentData: UploadContentData) {
                    showCancelConfirmation(uploadContentData)
                }

                override fun onDraftClick(uploadContentData: UploadContentData, position: Int) {
                    // Draft rows reuse the retry dialog, only with the draft message in place of
                    // the default text.
                    retryUpload(uploadContentData, position, getString(R.string.upload_drafrt))
                }

                override fun onRetry(uploadContentData: UploadContentData, position: Int) {
                    retryUpload(uploadContentData, position)
                }
            },
        )
    }

    private fun showDeleteConfirmation(
        uploadContentData: UploadContentData,
        position: Int,
    ) {
        // Confirming only asks the view model to delete; the row disappears later, when
        // contentChannel reports a result of zero or more for that position. A null id does
        // nothing.
        showConfirmDialog(
            title = getString(R.string.cancle_upload_post),
            message = String.format(getString(R.string.delete_post_history_desc)),
            YesText = String.format(getString(R.string.delete)),
            yesButtonCallBack = {
                uploadContentData.id?.let { id ->
                    viewModel.deleteContentById(id.toLong(), position)
                }
            },
        )
    }

    private fun showCancelConfirmation(uploadContentData: UploadContentData) {
        showConfirmDialog(
            title = getString(R.string.cancle_upload_post),
            message = String.format(getString(R.string.cancle_upload_post_decs)),
            YesText = String.format(getString(R.string.delete)),
            yesButtonCallBack = {
                WorkManager.getInstance(requireContext()).cancelWorkById(UUID.fromString(uploadContentData.workMangerId))
                isSendId = false
            },
        )
    }

    /**
     * Used when no WorkInfo exists for an item: the item is set to FAILED in memory and persisted
     * through the view model.
     */
    private fun changeWorkerState(data: UploadContentData) {
        data.uploadStatus = UploadStatus.FAILED
        viewModel.updateUploadStatus(data)
    }

    /**
     * Each tab re-filters the stored uploadList by status and replaces the adapter items; CANCELED
     * items match no filtered tab, so they show only under All.
     */
    private fun createTabs(): List<ContentTabModel> =
        listOf(
            ContentTabModel(R.string.all, {
                uploadList?.let { uploadContentStatusAdapter.replaceItems(it) }
            }),
            ContentTabModel(R.string.sending_tab, {
                uploadList?.filter { it.uploadStatus == UploadStatus.PENDING }?.let { uploadContentStatusAdapter.replaceItems(it) }
            }),
            ContentTabModel(R.string.sended_tab, {
                uploadList?.filter { it.uploadStatus == UploadStatus.UPLOADED }?.let { uploadContentStatusAdapter.replaceItems(it) }
            }),
            ContentTabModel(R.string.encounteredـanـerror_tab, {
                uploadList?.filter { it.uploadStatus == UploadStatus.FAILED }?.let { uploadContentStatusAdapter.replaceItems(it) }
            }),
            ContentTabModel(R.string.draft_tab, {
                uploadList?.filter { it.uploadStatus == UploadStatus.DRAFT }?.let { uploadContentStatusAdapter.replaceItems(it) }
            }),
        )

    // Handle WorkInfo when it's found
    private fun handleWorkInfo(
        info: WorkInfo?,
        data: UploadContentData,
    ) {
        // Only finished states change the row's status; ENQUEUED and BLOCKED reach no branch and
        // leave the row as it is.
        if (info != null && info.state.isFinished) {
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> uploadContentStatusAdapter.markUploaded(data)
                WorkInfo.State.FAILED -> uploadContentStatusAdapter.updateStatus(data, UploadStatus.FAILED)
                WorkInfo.State.CANCELLED -> uploadContentStatusAdapter.updateStatus(data, UploadStatus.CANCELED)
                else -> {}
            }
        } else if (info != null && info.state == WorkInfo.State.RUNNING) {
            val isPreparing = info.progress.getBoolean("preparing", false)
            val uploadedBytes = info.progress.getLong("uploadedBytes", 0L)
            // With no progress data yet this reads as 0 of 1 bytes, not 0 of 0.
            val totalBytes = info.progress.getLong("totalBytes", 1L)
            // -1 is the default when the worker has not put this key in its progress.
            val insert_result = info.progress.getLong("insert_result", -1L)

            uploadContentStatusAdapter.updateProgress(
                uploadContentData = data,
                isPreparing = isPreparing,
                uploadedBytes = uploadedBytes,
                totalBytes = totalBytes,
            )

            // loadPosts emits again through postChannel, which re-runs setupUploaderWorkerList;
            // without the flag every progress update carrying insert_result would reload the list.
            if (!isSendId && insert_result != -1L) {
                viewModel.loadPosts()
                isSendId = true
            }
        }
    }

    // Handle WorkInfo when it's not found
    private fun handleWorkInfoNotFound(data: UploadContentData) {
        changeWorkerState(data)
    }

    private fun retryUpload(
        data: UploadContentData,
        position: Int,
        message: String? = null,
    ) {
        // Yes queues the same item again; No deletes it from storage.
        showConfirmDialog(
            title = getString(R.string.retry),
            message = message ?: String.format(getString(R.string.retry_upload_content)),
            YesText = String.format(getString(R.string.yes)),
            NoText = String.format(getString(R.string.delete)),
            noButtonCallBack = {
                viewModel.viewModelScope.launch {
                    data.id?.let { id ->
                        viewModel.deleteContentById(id.toLong(), position)
                    }
                }
            },
            yesButtonCallBack = {
                viewModel.viewModelScope.launch {
                    // The row is found by equality rather than by the given position, because
                    // earlier removals can shift positions; if it is no longer in the list,
                    // nothing is removed.
                    viewModel.queueUpload(data)
                    // The row holding this upload is removed after queueUpload returns.
                    val index = uploadContentStatusAdapter.items.indexOf(data)
                    if (index >= 0) {
                        uploadContentStatusAdapter.items.removeAt(index)
                        uploadContentStatusAdapter.notifyItemRemoved(index)
                    }
                }
            },
        )
    }

    /**
     * Items with an empty work id are shown but never observed.
     */
    private fun setupUploadWorker(data: UploadContentData) {
        data.workMangerId.let { id ->
            if (id.isNotEmpty()) {
                val workManager = WorkManager.getInstance(requireContext())
                val workerId = UUID.fromString(id)
                // Work ids with no WorkInfo are marked FAILED inside workerIsExist and get no
                // observer.
                if (!workerIsExist(data)) return
                val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workerId)
                // Observing the WorkInfo if it exists
                workInfoLiveData.observe(viewLifecycleOwner, { info ->
                    info?.let { handleWorkInfo(it, data) } ?: run {
                        AppLogger.logDebug("WorkInfo not found for ID: $id", "UploadContent")
                        handleWorkInfoNotFound(data)
                    }
                })
            }
        }
    }

    private fun setupUploaderWorkerList(list: List<UploadContentData>) {
        list.forEach {
            setupUploadWorker(it)
        }
    }

    /**
     * Always shows the full list, whichever tab was selected before.
     */
    private fun showPostContent(uploadList: List<UploadContentData>) {
        this.uploadList = uploadList
        uploadContentStatusAdapter.replaceItems(uploadList)
    }

    /**
     * get() blocks the calling thread until WorkManager answers; a null WorkInfo marks the item
     * FAILED and returns false.
     */
    private fun workerIsExist(data: UploadContentData): Boolean {
        WorkManager.getInstance(requireContext())
            .getWorkInfoById(UUID.fromString(data.workMangerId))
            .get()
            ?.let {
                return true
            } ?: changeWorkerState(data)
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearStoryHistory(event: ContentEvent) {
        // Other content types are ignored, so this only reacts to post history being cleared.
        if (event.contentType == ContentType.POST) {
            // uploadList is emptied too, so tapping a tab does not bring the items back.
            uploadList = emptyList()
            uploadContentStatusAdapter.replaceItems(emptyList())
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        // This clears every sticky event on the default bus, not only ones this fragment would
        // receive.
        EventBus.getDefault().removeAllStickyEvents()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registration is attempted in both onStart and onResume; the isRegistered check matters
        // because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tabRecyclerView.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                // reverseLayout true lays the tabs out starting from the end edge.
                layoutManager =
                    LinearLayoutManager(
                        requireActivity(),
                        RecyclerView.HORIZONTAL,
                        true,
                    )
                tabAdapter = TabAdapter(createTabs())
                adapter = tabAdapter
            }

            uploadRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                adapter = uploadContentStatusAdapter
                // With no item animator, the frequent progress updates redraw rows without change
                // animations.
                itemAnimator = null
            }
        }

        // Loading starts before the observers are attached; EventObserver hands each emitted event
        // to its handler once.
        viewModel.loadPosts()
        viewModel.postChannel.observe(viewLifecycleOwner, EventObserver { list: List<UploadContentData> ->
            showPostContent(list)
            setupUploaderWorkerList(list)
        })
        viewModel.contentChannel.observe(viewLifecycleOwner, EventObserver { (result, position) ->
            if (result >= 0) {
                // position is the one passed to deleteContentById; a non-negative result removes
                // that index directly.
                uploadContentStatusAdapter.items.removeAt(position)
                uploadContentStatusAdapter.notifyItemRemoved(position)
            }
        })

        // Newly queued work is observed like in setupUploadWorker but without the existence check;
        // a null WorkInfo still marks the item FAILED.
        viewModel.pendingChannel.observe(viewLifecycleOwner, EventObserver { (id, data) ->
            val workInfoLiveData =
                WorkManager.getInstance(requireContext())
                    .getWorkInfoByIdLiveData(id)
            workInfoLiveData.observe(viewLifecycleOwner) { info ->
                info?.let { handleWorkInfo(it, data) }
                    ?: run {
                        AppLogger.logDebug("WorkInfo not found for ID: ", "UploadContent")
                        handleWorkInfoNotFound(data)
                    }
            }
        })
    }
}
