/*
 * Shows a bottom sheet with a paged list of the viewers of one story. newInstance puts the story
 * id in the arguments, while the dismiss callback lives only in a field of this instance.
 * onViewCreated hands the id to the view model as lastId, then sends each page from pagingFlow to
 * StoryViewerAdapter. The adapter's three callbacks open the viewer's profile through a deep link,
 * open an options sheet, or call showShare.
 */
package com.dralarix.android.ui.dialog

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dralarix.android.R
import unnamed.BottomSheetLayoutBinding
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import unnamed.StoryViewModel4
import unnamed.StoryViewerAdapter
import com.dralarix.database.model.user.User
import java.net.URLEncoder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyStoryDetailsBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Koin resolves this view model, scoped to this fragment.
     */
    val viewModel by viewModel<StoryViewModel4>()
    private lateinit var storyViewAdapter: StoryViewerAdapter
    private lateinit var binding: BottomSheetLayoutBinding
    /**
     * Read once on first use. It throws if the sheet was created without the story id argument,
     * for example without newInstance.
     */
    private val storyId: Long by lazy { arguments?.getLong(ARG_STORY_ID) ?: throw IllegalStateException("StoryId is required")
    }
    /**
     * Held only on this instance, not in the arguments bundle, so a sheet rebuilt by the framework
     * has no listener.
     */
    private var onDismissListener: (() -> Unit)? = null

    companion object {
        private const val ARG_STORY_ID = "story_id"

        fun newInstance(
            storyId: Long,
            onDismissListener: (() -> Unit)?
        ): MyStoryDetailsBottomSheet = MyStoryDetailsBottomSheet().apply {
            arguments = Bundle().apply {
                putLong(ARG_STORY_ID, storyId)
            }
            this.onDismissListener = onDismissListener
        }
    }

    private fun goToUserProfile(user: User) {
        // The user is sent whole as JSON and URL-encoded so that it fits in a single query
        // parameter; spaces, for example, become '+'.
        val userString = Gson().toJson(user)
        val userIdEncode = URLEncoder.encode(userString, "utf-8")
        // Navigation is posted to the view's message queue; if the view is already gone, nothing
        // happens.
        this@MyStoryDetailsBottomSheet.view?.post {
            findNavController()
                .navigate(Uri.parse("dralarix://user/?user=$userIdEncode&come_from=MY_STORY_DETAIL"))
        }
    }

    private fun showShare(user: User) {

    }

    /**
     * The choice is matched by comparing the returned label with the same string resources used to
     * build the list, so the labels must stay distinct.
     */
    private fun showOptions(b: User) {
        val bottomSheet = BottomSheetDialogFragment(
            listOf(
                resources.getString(R.string.profile_block_text),
                resources.getString(R.string.profile_un_follow),
                resources.getString(R.string.visit_user_profile),
            ),
            listOf(
                R.drawable.ic_block,
                R.drawable.ic_remove_user,
                R.drawable.ic_account,
            ), -1, b.username, null, null, null, true, null, null, null
        ) {
            when (it) {
                resources.getString(R.string.profile_block_text) -> {

                }

                resources.getString(R.string.profile_un_follow) -> {

                }

                resources.getString(R.string.visit_user_profile) -> {
                    goToUserProfile(b)
                }
            }
        }
        // Shown with the child fragment manager, so the options sheet belongs to this sheet.
        bottomSheet.show(childFragmentManager, "options")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BottomSheetLayoutBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs after the base dismissal, and only when one was passed to newInstance.
        super.onDismiss(dialog)
        // Runs when the sheet's dialog is dismissed, not when the app goes to the background.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before the paging flow is collected below.
        viewModel.lastId = storyId
        binding.footerText.text = getString(R.string.viewers)
        binding.optionsList.apply {
            layoutManager = SmoothScrollLinearLayoutManager(this@MyStoryDetailsBottomSheet.context, RecyclerView.VERTICAL, false)
            // Each callback casts its argument to User and throws ClassCastException if the
            // adapter passes anything else.
            storyViewAdapter = StoryViewerAdapter(
                { user -> goToUserProfile(user as User) },
                { user -> showOptions(user as User) },
                { user -> showShare(user as User) }
            )
            adapter = storyViewAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // Bound to the view's lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow.collect {
                // Each new PagingData replaces what the adapter shows.
                storyViewAdapter.submitData(it)
            }
        }
    }
}
