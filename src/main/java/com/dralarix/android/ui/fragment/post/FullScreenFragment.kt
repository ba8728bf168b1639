/*
 * Shows a full-screen video pager. It starts from one post passed in as URL-encoded JSON, then
 * fills with related videos that load through paging into a PostStreamAdapter. The adapter is
 * built in onViewCreated and released in onDestroyView and onDestroy. The pause and resume
 * callbacks stop and restart playback, toggle keep-screen-on, and hide and restore an open
 * comments dialog. ViewModel events route stories, collection sheets, promotions, likes and
 * re-shares to the activity or the adapter. onPause saves the pager position, and it is reapplied
 * once a refresh finishes with items.
 */
package com.dralarix.android.ui.fragment.post

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.android.data.model.story.Story
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.fragment.comment.CommentsFragment
import com.dralarix.database.model.post.Post
import java.lang.ref.WeakReference
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiEndpoints
import unnamed.CommentClickListener
import unnamed.EventObserver
import unnamed.AppLogger as Logger
import androidx.paging.LoadState
import unnamed.PostStreamAdapter
import unnamed.ViewModelP
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import unnamed.ViewPagerBinding

class FullScreenFragment :
    BasePostFragment<ViewPagerBinding, ViewModelP>(R.layout.fragment_full_screen),
    AppBarLayout.OnOffsetChangedListener, CommentClickListener {

    /**
     * Resolved through Koin against this fragment's own viewModelStore. LazyThreadSafetyMode.NONE
     * adds no locking, so the first access must happen on one thread.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override val viewModel: ViewModelP by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ViewModelP::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    override var commentsFragment: WeakReference<CommentsFragment>? = null
    override var childFragmentName = "PROFILE"

    /**
     * This is the start position passed to the adapter. onCreate reads it from "current_time",
     * onPause overwrites it with the pausePlayback result, and it is reset to 0 after the pager
     * restores its page.
     */
    var currentPositionPlayer: Long? = 0
    private var comeFromFragment: String? = ""
    var fullScreenVideoAdapter: PostStreamAdapter? = null
    /**
     * The pager page saved in onPause and jumped back to when the refresh load state becomes
     * NotLoading.
     */
    var lastViewPagerPosition = 0

    /**
     * Set only when onPause hid a resumed comments dialog, so that onResume shows that same dialog
     * again.
     */
    private var isShowComment = false
    /**
     * Replaces the default "PROFILE" name. The adapter receives childFragmentName when it is built
     * in onViewCreated, so a call made after that point does not reach it.
     */
    override fun getFragmentName() {
        childFragmentName = "FULL_SCREEN_VIDEO_ACTIVITY"
    }

    /**
     * Handles results posted under "collectionListKey". It shows a snackbar, then marks the post
     * from "dataKey" as saved to the collection from "COLLECTION_ID_KEY" as the default.
     */
    private fun collectAddToCollectionResult() {
        setFragmentResultListener("collectionListKey") { _, bundle ->
            Logger.showCustomSnackbar(this, resources.getString(R.string.add_to_collection_msg))

            fullScreenVideoAdapter?.updateCollectionState(
                newCollectionId = bundle.getLong("COLLECTION_ID_KEY"),
                postId = bundle.getLong("dataKey"),
                newIsDefaultValue = true,
            )
        }
    }

    /**
     * Every argument is passed as a string, and a null commentId becomes the text "null". The
     * dialog is shown with the child fragment manager, and this fragment is registered as its
     * listener.
     */
    override fun onCommentClick(post: Post, commentId: Long?) {
        val fragment = CommentsFragment()
        val bundle = Bundle()
        bundle.putString("post_id", post.id.toString())
        bundle.putString("post_uid", post.uid)
        bundle.putString("user_id", post.userId.toString())
        bundle.putString("comment_to_show_id", commentId.toString())
        fragment.arguments = bundle
        fragment.commentListener = this
        fragment.show(childFragmentManager, fragment.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument yields 0. A non-numeric string makes toLong throw.
        currentPositionPlayer = arguments?.getString("current_time")?.toLong() ?: 0
        comeFromFragment = arguments?.getString("fragment_name")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ensure players are destroyed when fragment is destroyed
        fullScreenVideoAdapter?.releasePlayer()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    /**
     * Releases playback and nulls the adapter, so the later null-safe calls in onDestroy and the
     * observers do nothing instead of touching a dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        fullScreenVideoAdapter?.releasePlayer()
        fullScreenVideoAdapter = null
    }

    override fun onOpenCommentFragment() {
        fullScreenVideoAdapter?.pausePlayback()
    }

    override fun onCloseCommentFragment() {
        fullScreenVideoAdapter?.resumeCurrentPlayer()
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Stores the position that pausePlayback returns. This is null when no adapter exists.
        currentPositionPlayer = fullScreenVideoAdapter?.pausePlayback()
        lastViewPagerPosition = binding.viewPager.currentItem

        // The dialog is hidden, not dismissed, so the same CommentsFragment keeps its state until
        // onResume shows it again.
        commentsFragment?.get()?.takeIf { Logger.isFragmentResumed(it) }?.let {
            it.dialog?.hide()
            isShowComment = true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        fullScreenVideoAdapter?.resumePlayback(true)

        if (isShowComment) {
            commentsFragment?.get()?.dialog?.show()
            isShowComment = false
        }
    }

    @SuppressLint("NotifyDataSetChanged", "UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A nonzero status is copied onto the current post's like field. A value of 0 is ignored.
        viewModel.likeStatus().observe(viewLifecycleOwner, EventObserver { p ->
            if (p != 0) {
                val postValue = viewModel.currentPost().value
                postValue?.like = p
            }
        })

        // The single story is wrapped in a one-item list and opened at index 0. The cast throws if
        // the host activity is not MainActivity.
        viewModel.storyToOpen().observe(viewLifecycleOwner, EventObserver { story ->
            val listStory: List<Story> = listOf<Story>(story)

            (requireActivity() as MainActivity).showStories(listStory, 0)
        })


        viewModel.storyStatusEvent().observe(viewLifecycleOwner, EventObserver {
            fullScreenVideoAdapter?.notifyStoryStatusChanged()
        })

        collectAddToCollectionResult()

        viewModel.promotionList().observe(viewLifecycleOwner, EventObserver { idList ->
            showPromotionList(idList)
        })

        viewModel.collectionSheetData().observe(viewLifecycleOwner, EventObserver { preview ->
            showCollectionSheet(preview.first, preview.second)
        })

        val serializedPost = "serialized_post"
        // A missing "serialized_post" argument passes null to URLDecoder.decode, which throws. The
        // decoded JSON is then parsed into a Post with Gson.
        val jsonPost = URLDecoder.decode(arguments?.getString(serializedPost), "utf-8")
        val post = Gson().fromJson(jsonPost, Post::class.java)
        viewModel.currentPost().postValue(post)

        // Ignores both parameters and always clears the adapter's end-reached flag.
        val loadStateHolder = { _: Boolean, _: Int ->
            fullScreenVideoAdapter?.setEndReached(false)
        }


        // Built after currentPositionPlayer is known, so the seed video can resume from the saved
        // position.
        fullScreenVideoAdapter = PostStreamAdapter(
            requireActivity(),
            BasePostStreamFragment.Mode.FULLSCREEN,
            postListener,
            this,
            lifecycle,
            viewModel.postList(),
            viewModel.updatedLikePostMap(),
            viewModel.postStateMap(),
            childFragmentName,
            {},
            { Logger.logEvent("sendPostSeen") },
            loadStateHolder,
            currentPositionPlayer
        )

        // Related videos are requested from relatedVideoUrl formatted with the seed post's id.
        viewModel.loadRelatedVideos(
            Logger.formatString(
                ApiEndpoints.instance.relatedVideoUrl,
                post.id
            )
        )


        binding.viewPager.adapter = fullScreenVideoAdapter

        // collectLatest cancels an unfinished submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingDataFlow()
                .collectLatest {
                    fullScreenVideoAdapter?.submitData(it)
                }
        }

        // The adapter is captured once at launch. distinctUntilChanged limits the collector to
        // actual changes in the refresh state, not every load-state emission.
        viewLifecycleOwner.lifecycleScope.launch {
            fullScreenVideoAdapter?.let { videoAdapter ->

                videoAdapter.loadStateFlow.map { it.refresh }.distinctUntilChanged().collect {
                    // Acts only when the mapped state is LoadState.NotLoading and the adapter already has items.
                    // Jumping earlier would target a position that does not exist yet.
                    if (it is LoadState.NotLoading) {
                        fullScreenVideoAdapter?.let { currentAdapter ->
                            if (currentAdapter.itemCount > 0) {
                                withContext(Dispatchers.Main) {
                                    // Jumps without animation. For example, if page 3 was saved in
                                    // onPause, the pager returns straight to page 3 after the
                                    // refresh.
                                    binding.viewPager.setCurrentItem(lastViewPagerPosition, false)
                                    currentPositionPlayer = 0

                                    // Force update visible range
                                    (binding.viewPager.getChildAt(0) as? RecyclerView)?.also {
                                        currentAdapter.updateVisibleRange(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Receives like updates written to this back-stack entry under "UPDATE_LIKE_POST". A null
        // entry skips the observer entirely.
        val likeResultLiveData = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Pair<Int, Int>>("UPDATE_LIKE_POST")

        likeResultLiveData?.observe(viewLifecycleOwner) {
            // The pair's first value is the map key and its second is the new like value. The
            // whole map is then pushed to the adapter again.
            viewModel.updatedLikePostMap()[it.first] = it.second
            fullScreenVideoAdapter?.setUpdatedLikePostMap(viewModel.updatedLikePostMap())
        }

        viewModel.reShareResult().observe(viewLifecycleOwner, EventObserver { preview ->
            if (preview.first == null) {
                fullScreenVideoAdapter?.run {
                    toggleReShareState(preview.second.id)
                }
            }
        })
    }


    override fun onVolumeKeyPressed() {
        super.onVolumeKeyPressed()

        // A volume key press unmutes every player in the adapter.
        fullScreenVideoAdapter?.unmuteAll()
    }
}
