/*
 * Bottom sheet that lists collection previews horizontally and adds the given post to the one the
 * user taps. A tap sends the collection id to the view model, and the result comes back through
 * createdFlow, where a non-null value passes the post's id and collectionId to
 * onAddCollectionClicked and closes the sheet. The view model's loading LiveData shows and hides a
 * LoadingDialog owned by the sheet, and its error LiveData becomes bottom sheet messages. The
 * new-collection button hands control back through onNewCollectionClicked before the sheet closes.
 */
package com.dralarix.android.ui.collection

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.databinding.DialogCollectionListBinding
import com.dralarix.android.ui.base.BaseBottomSheet
import com.dralarix.database.model.collection.CollectionPreview
import com.dralarix.database.model.post.Post
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLogger
import unnamed.CollectionListAdapter
import unnamed.CollectionViewModel
import unnamed.LoadingDialog
import unnamed.SpacingItemDecoration
import unnamed.TimeUtils
import unnamed.collectWhenStarted

class CollectionListDialog(
  val post: Post?,
  private val collectionList: List<CollectionPreview>,
  private var onNewCollectionClicked: (() -> Unit)?,
  private var onAddCollectionClicked: ((Long, Long) -> Unit)?
) : BaseBottomSheet<DialogCollectionListBinding>(
  DialogCollectionListBinding::inflate
) {

  /**
   * Used by the framework when it recreates the sheet (a rotation, a restored process); what
   * the old instance was given is gone, so onCreate closes it.
   */
  constructor() : this(null, emptyList(), null, null)

  companion object {
    const val REQUEST_KEY = "collectionListKey"
    const val DATA_KEY = "dataKey"
    const val COLLECTION_ID_KEY = "COLLECTION_ID_KEY"
  }

  private var loadingDialog: LoadingDialog? = null

  private val viewModel by viewModel<CollectionViewModel>()


  private fun collectAddToCollection() {
    collectWhenStarted(viewModel.createdFlow) { postId ->
      if (postId == null)
        return@collectWhenStarted

      // When the login check returns true, the add is not reported and the sheet stays open.
      if (DralarixApp.getInstance().onCheckAndShowLoginSheet())
       return@collectWhenStarted
      onAddCollectionClicked?.invoke(post!!.id, post.collectionId)
      dismiss()
    }
  }


  private fun hideLoading() {
    loadingDialog?.dismiss()
    loadingDialog = null
  }

  /**
   * The instance is created in onCreate, and created again here once hideLoading has cleared it.
   */
  private fun showLoading() {
    // Repeated true emissions from the loading LiveData would otherwise call show on a dialog
    // already showing.
    if (loadingDialog?.isShowing == true) return
    // Without an attached activity no dialog is created and nothing is shown.
    if (loadingDialog == null) activity?.let { loadingDialog = LoadingDialog(it) }
    loadingDialog?.show()
  }

  override fun onCallingTrackers() {
  }

  override fun sheetClosed() {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let {
      loadingDialog = LoadingDialog(it)
    }
    // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).also {
      val dialog = it as BottomSheetDialog
      val sheet = dialog.behavior
      // The sheet opens fully expanded instead of at its peek height.
      sheet.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }


  override fun onDestroy() {
    hideLoading()
    super.onDestroy()
  }

  override fun onDestroyView() {
    viewModel.errorLiveData.removeObservers(viewLifecycleOwner)
    viewModel.loadingLiveData.removeObservers(viewLifecycleOwner)
    // Views are gone after this point, so a dialog still showing from a pending add is closed with
    // them.
    hideLoading()
    onNewCollectionClicked = null
    // The adapter and its click lambda are not kept alive past the view's lifetime.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }


  override fun onViewCreated() {
    viewModel.errorLiveData.observe(viewLifecycleOwner, { event ->
      event.getContentIfNotHandled()?.let { msg -> AppLogger.showBottomSheetMessage(this, msg) }
    })

    viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
      if (loading)
        showLoading()
      else
        hideLoading()
    }
    binding.recyclerView.apply {
      // With reverseLayout set to true, the first preview in collectionList sits at the end of the
      // row, which is the right edge in left-to-right layouts.
      layoutManager = LinearLayoutManager(
        requireContext(),
        LinearLayoutManager.HORIZONTAL,
        true
      )
      addItemDecoration(
        SpacingItemDecoration(
          resources.getDimensionPixelSize(R.dimen.dp_16),
        )
      )
      // The tapped id and the current date go to the view model, and the outcome arrives in
      // collectAddToCollection.
      adapter = CollectionListAdapter(collectionList) { collectionId ->
        viewModel.addPostToCollection(collectionId,post!!, TimeUtils.getCurrentDate())
      }
    }

    binding.closeButton.setOnClickListener {
      dismiss()
    }

    binding.newCollectionButton.setOnClickListener {
      onNewCollectionClicked?.invoke()
      dismiss()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Collection starts only after the view exists, since collectWhenStarted is tied to this
    // fragment's lifecycle.
    collectAddToCollection()
  }

}
