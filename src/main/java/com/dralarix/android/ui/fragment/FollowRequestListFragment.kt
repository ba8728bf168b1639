/*
 * Shows a refreshable list of follow requests for the current user, backed by paging data from
 * FollowRequestViewModel. When the view is created, the view model receives the user key from
 * AppState, and its followRequests flow is collected for the life of the view and submitted to a
 * lazily built FollowRequestAdapter. A pull-to-refresh and any follow-count event both just
 * refresh that adapter.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.R
import com.dralarix.android.ui.view.DralarixListView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppState
import unnamed.BaseListFragment
import unnamed.EventObserver
import unnamed.FollowRequestAdapter
import unnamed.FollowRequestListener
import unnamed.FollowRequestViewModel
import unnamed.ListItem

class FollowRequestListFragment : BaseListFragment<ListItem, FollowRequestViewModel>() {

    private val followRequestViewModel: FollowRequestViewModel by viewModel()
    override fun getLayout(): Int = 2131558504

    override fun getViewModel(): FollowRequestViewModel = followRequestViewModel

    /**
     * Built lazily on first use in onViewCreated and held by the fragment, so the same adapter is
     * reused if the view is recreated.
     */
    private val adapter by lazy { FollowRequestAdapter(FollowRequestListener(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<DralarixListView>(R.id.listView).setup(adapter, false)
        requireView().findViewById<DralarixListView>(R.id.listView).setOnRefresh {
            adapter.refresh()
        }
        getViewModel().userKey.value = AppState.getInstance().userKey
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submit when newer paging data arrives, and the
            // collection ends with the view lifecycle scope.
            getViewModel().followRequests.collectLatest {
                adapter.submitData(it)
            }
        }
        // Any change in the request count reloads the list
        getViewModel().followCountChanged.observe(viewLifecycleOwner, EventObserver<Int> {
            adapter.refresh()
        })
    }

}
