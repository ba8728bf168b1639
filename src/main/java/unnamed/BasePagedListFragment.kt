/*
 * Shows a paged post list: the layout is inflated plainly, its list view is found by id, given a
 * fresh adapter and fed the view model's paged items for the view's lifetime. loadUrl picks the
 * stream, and nothing appears until it is called. Option-sheet actions go back to the view model,
 * whose success and error messages return as snackbars.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.ui.dialog.ReportReasonBottomSheetDialogFragment
import com.dralarix.android.ui.post.option.PostOptionDialog
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.database.model.post.Post
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A screen that lists the pages of a post stream (loadUrl names it) in its list view, with the
 * post option sheet and the view model's messages.
 */
abstract class BasePagedListFragment<T : Any, VM : BasePagedListViewModel> : Fragment() {

    abstract fun getLayout(): Int

    protected abstract fun getListViewId(): Int

    /**
     * Called afresh each time, so it must return the same instance, or loadUrl would set a URL on
     * a model whose items no one collects.
     */
    abstract fun getViewModel(): VM

    /**
     * Set in onViewCreated; calling getListView before then throws, as the property is lateinit.
     */
    private lateinit var listView: DralarixListView

    fun getListView() = listView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(getListViewId())
        val adapter = ListItemAdapter()
        listView.setup(adapter, showTopDivider = false)
        listView.setOnRefresh { adapter.refresh() }
        // Tied to the view's lifecycle so collection stops with the view; collectLatest drops a
        // submitData still running when a new PagingData arrives, as when loadUrl switches the
        // stream.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().items.collectLatest { adapter.submitData(it) }
        }
        getViewModel().successLiveData.observe(viewLifecycleOwner, EventObserver { showFragmentSnackbar(it) })
        getViewModel().errorLiveData.observe(viewLifecycleOwner, EventObserver { showFragmentSnackbar(it) })
    }

    /**
     * The URL sits in a MutableStateFlow, so passing the same URL twice does not reload; only a
     * different one starts a new pager.
     */
    fun loadUrl(url: String) = getViewModel().loadUrl(url)

    fun isGuestUser() = UserSettings.token.isEmpty()

    fun goToLogin() = findNavController().navigate(Uri.parse("dralarix://user/login/?is_guest=true"))

    /** The post's option sheet; reporting asks for the reason first, and a guest logs in first. */
    fun showPostOptions(post: Post) {
        PostOptionDialog(requireActivity(), post, 0) { action ->
            when (action) {
                // A guest goes to login and nothing is reported; otherwise the reason picked in
                // the sheet, as text, goes to reportPost with the post's id.
                PostOptionAction.REPORT -> if (isGuestUser()) goToLogin() else ReportReasonBottomSheetDialogFragment(
                    getString(R.string.report_violation), getString(R.string.report_desc1), null
                ) { reason -> getViewModel().reportPost(reason.toString(), post.id) }.show(childFragmentManager, "report_reason")
                PostOptionAction.DELETE -> showConfirmDialog(getString(R.string.delete_post_title), getString(R.string.delete_post_message)) {
                    getViewModel().deletePost(post.id)
                }
                PostOptionAction.SHARE -> requireActivity().shareText(post.permalink.web, getString(R.string.sharePostTitle))
                PostOptionAction.COPY_TEXT -> if (AppUtils.copyToClipboard(requireContext(), post.text))
                    showFragmentSnackbar(getString(R.string.text_copied_to_clipboard))
                PostOptionAction.COPY_ADDRESS -> if (AppUtils.copyToClipboard(requireContext(), post.permalink.web))
                    showFragmentSnackbar(getString(R.string.url_copied_to_clipboard))
                // Skipped when the URL is null; the file name is the text after the last slash, so
                // a URL ending in /a/b.jpg saves as b.jpg.
                PostOptionAction.DOWNLOAD_IMAGE -> post.images.original.url?.let {
                    MediaDownloadHelper.startDownload(this, it, true, it.substringAfterLast('/'))
                }
                PostOptionAction.DOWNLOAD_VIDEO -> post.videoUrl?.let {
                    MediaDownloadHelper.startDownload(this, it, false, it.substringAfterLast('/'))
                }
                else -> {}
            }
        }.show(childFragmentManager, "options")
    }
}
