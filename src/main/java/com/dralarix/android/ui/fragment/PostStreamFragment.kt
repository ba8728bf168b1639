/*
 * Shows a paged post stream loaded from a URL passed in the arguments, and can hold the load back
 * until loadStream is called. When the URL is the guest stream and the user is a guest, a login
 * prompt replaces the list. Pulling to refresh then shows the prompt again after a short delay
 * instead of loading.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.View
import com.dralarix.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppState
import unnamed.BasePagedListFragment
import unnamed.ListItem
import unnamed.PostStreamViewModel
import unnamed.runDelayed

class PostStreamFragment : BasePagedListFragment<ListItem, PostStreamViewModel>() {

    private val postStreamViewModel: PostStreamViewModel by viewModel()

    private var postListUrl: String? = null

    override fun getLayout(): Int = R.layout.fragment_post_list
    public override fun getListViewId(): Int = R.id.listView

    override fun getViewModel(): PostStreamViewModel = postStreamViewModel

    private var instantLoadList = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Builds a separate fragment whose arguments carry the stream URL and load flag that
     * onViewCreated reads. The fragment it is called on is left untouched.
     */
    fun newInstance(streamUrl: String, instantLoad: Boolean): PostStreamFragment {
        val f = PostStreamFragment()
        val args = Bundle()
        args.putString("post_list_url", streamUrl)
        args.putBoolean("instant_load_list", instantLoad)

        f.arguments = args

        return f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postListUrl = arguments?.getString("post_list_url")
        // A missing flag or missing arguments both give true, so the stream loads at once unless
        // told otherwise.
        instantLoadList = arguments?.getBoolean("instant_load_list", true) ?: true

        // The guest stream gets its own empty-list message.
        if (postListUrl == AppState.getInstance().guestStreamUrl) {
            getListView().setEmptyListErrorMessage(getString(2131951860))
        }

        if (instantLoadList) {
            loadStream()
        }
    }

    fun showGuestLoginPrompt() {
        getListView()
            .showMessage(
                R.drawable.default_profile,
                getString(2131951873),
                getString(2131951876),
                getString(2131951775)
            ) {
                goToLogin()
            }
    }

    fun loadStream() {
        // Does nothing when no URL was given.
        postListUrl?.let {
            // Guests can't load this stream, so they are asked to log in instead
            if (it == AppState.getInstance().guestStreamUrl && isGuestUser()) {
                showGuestLoginPrompt()
                getListView().setOnRefresh {
                    // Each refresh gesture shows the prompt again after 200 ms rather than loading
                    // the stream.
                    runDelayed(200L) { showGuestLoginPrompt() }
                }
            } else {
                loadUrl(postListUrl!!)
            }

            instantLoadList = true
        }
    }
}
