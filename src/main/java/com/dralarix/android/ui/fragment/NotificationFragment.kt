/*
 * The fragment's view is a bare RecyclerView. onViewCreated connects the adapter to the view
 * model's paged requests, follow results and loaded stories. Story taps go back through the view
 * model, and comment taps open a comments sheet.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.fragment.comment.CommentsFragment
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EventObserver
import unnamed.FollowViewModel
import unnamed.NotificationAdapter

/**
 * The newer notification list: FollowViewModel's pages in a NotificationAdapter.
 */
class NotificationFragment : Fragment(), NotificationAdapter.NotificationListener {

    private val viewModel: FollowViewModel by viewModel()
    private lateinit var adapter: NotificationAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Follow buttons call the view model directly, while this fragment handles story and
        // comment taps.
        adapter = NotificationAdapter(viewModel::followUser, this)
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a page submission that is still running when newer data
            // arrives, and the job ends with the view's lifecycle.
            viewModel.pagedRequests.collectLatest { adapter.submitData(it) }
        }
        // Only events that getContentIfNotHandled returns non-null are passed to the adapter,
        // along with the row position they carry.
        viewModel.followState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { adapter.onFollowActionDone(it.isSuccess, it.user, it.position) }
        }
        // A story ring's stories, once loaded, open in the story viewer.
        viewModel.storyLiveData.observe(viewLifecycleOwner, EventObserver { (requireActivity() as MainActivity).showStories(listOf(it), 0) })
    }

    override fun onStoryClick(user: User) {
        // The loaded stories arrive later through storyLiveData, which onViewCreated observes.
        viewModel.loadStory(user.id)
    }

    override fun onCommentClick(post: Post, objectId: Long?) {
        CommentsFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                // Every id is passed as a string under these argument keys.
                putString("post_id", post.id.toString())
                putString("post_uid", post.uid)
                putString("user_id", post.userId.toString())
                putString("comment_to_show_id", objectId.toString())
            }
            // The sheet is shown through the child fragment manager, which ties it to this
            // fragment.
            fragment.show(childFragmentManager, fragment.tag)
        }
    }
}
