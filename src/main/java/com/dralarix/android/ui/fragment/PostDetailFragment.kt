/*
 * Shows a single post above its paged list, choosing a video or image adapter by the post's
 * content type. The post either comes as JSON in the arguments and is put straight into the view
 * model, or it is fetched by loadPost using the post_id argument. Either way the post observer
 * builds the header adapter, joins it with the list's current adapter in a ConcatAdapter and loads
 * the list from a URL built from the post id. The header adapter is paused, resumed and released
 * with the fragment, and view model events drive a load-failure message, a toast for failed likes
 * and a promotion dialog.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.View
import com.dralarix.android.R
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.database.utils.UserSettings
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppState
import unnamed.BasePagedListFragment
import unnamed.EventObserver
import unnamed.ImagePostAdapter
import unnamed.JsonParser
import unnamed.ListItem
import androidx.recyclerview.widget.ConcatAdapter
import unnamed.PostAdapter
import unnamed.PostDetailViewModel
import unnamed.PromotionDialog
import unnamed.PromotionSelectListener
import unnamed.VideoPostAdapter
import unnamed.buildPostUrl
import unnamed.logDebug
import unnamed.showToast

class PostDetailFragment : BasePagedListFragment<ListItem, PostDetailViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val postDetailViewModel: PostDetailViewModel by viewModel()
    /**
     * Null until the first post arrives, which is why the lifecycle methods use safe calls.
     */
    private var postAdapter: PostAdapter? = null
    override fun getLayout(): Int = R.layout.fragment_post_list

    public override fun getListViewId(): Int = R.id.listView

    override fun getViewModel(): PostDetailViewModel = postDetailViewModel

    /**
     * onOptionsClick asserts that post.value is non-null, which holds once this listener is in
     * use, because the adapter that calls it is only built from a non-null post.
     */
    private val actionListener = object : PostAdapter.PostActionListener {
        override fun onOptionsClick() {
            showPostOptions(getViewModel().post.value!!)
        }

        override fun onLikeClick() {
            getViewModel().like(getViewModel().postId!!)
        }

        override fun onFavoriteClick() {
            getViewModel().toggleIsFavorite()
        }
    }

    /**
     * The adapter is released before super tears down the view.
     */
    override fun onDestroyView() {
        postAdapter?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        postAdapter?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        postAdapter?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListView().setMustShowLoading(false)
        getListView().setEmptyListErrorMessage(getString(2131952060))
        getViewModel().post.observe(viewLifecycleOwner) { post ->
            post?.let {
                // Read before the adapter is replaced, so the list's existing content ends up
                // below the post. listOfNotNull drops it if the list had no adapter yet.
                val toConcat = getListView().adapter
                postAdapter = if (post.contentType == ContentType.VIDEO) {
                    VideoPostAdapter(requireActivity(), post, actionListener)
                } else {
                    ImagePostAdapter(requireActivity(), post, actionListener)
                }

                // The post itself is shown above the existing list content
                getListView().setAdapter(ConcatAdapter(listOfNotNull(postAdapter, toConcat)))

                loadUrl(buildPostUrl(AppState.getInstance().baseUrl, post.id))
            }

        }

        getViewModel().postLoadFailed.observe(viewLifecycleOwner, EventObserver<Boolean> {
            getListView().showMessage(title = getString(2131952022), message = getString(2131952028))
        })

        val serializedPost: String? = arguments?.getString("serialized_post")

        // Set from the argument first, and a serialized post then overrides it with its own id. A
        // non-numeric argument makes toLong throw.
        getViewModel().postId = arguments?.getString("post_id")?.toLong()

        // A post passed in the arguments skips the network load entirely.
        if (serializedPost != null) {
            val post = (JsonParser().fromJson(serializedPost, Post::class.java))
            getViewModel().post.value = (post)
            getViewModel().postId = post.id

        } else {
            getViewModel().loadPost()
        }

        getViewModel().likeDone.observe(viewLifecycleOwner, EventObserver<Boolean> {
            logDebug("is like done: $it")

            // Only a failed like (false) reaches the user; a success is just logged.
            if (!it) {
                showToast(getString(2131951782))
            }
        })

        getViewModel().promotionItems.observe(viewLifecycleOwner, EventObserver<List<PromotionItem>> { list ->
            showPromotionDialog(list)
        })
    }

    private fun showPromotionDialog(list: List<PromotionItem>) {
        // Each promotion item becomes one button label, with its visitors and price filled into
        // the promote_item_text template, in the same order as the list handed to
        // PromotionSelectListener.
        val buttons = ArrayList<String>()
        list.forEach {
            val b = String.format(
                getString(R.string.promote_item_text),
                it.visitors.toString(),
                it.price.toString()
            )
            buttons.add(b)
        }

        val balance = getString(R.string.your_credit).format(UserSettings.profile.credit)

        PromotionDialog(
            requireContext(),
            buttons,
            balanceText = balance,
            listener = PromotionSelectListener(this, list)
        ).show()
    }

}
