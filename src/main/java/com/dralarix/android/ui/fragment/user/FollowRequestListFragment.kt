/*
 * Shows the current session user's follow requests as a paged list. The session's userId is
 * written into the view model, the view model's requests flow is fed into the adapter, and both
 * the list's refresh callback and the view model's refresh event reload the adapter.
 */
package com.dralarix.android.ui.fragment.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseFragment
import unnamed.EventObserver
import unnamed.FollowRequestActions
import unnamed.FollowRequestAdapter
import unnamed.FollowRequestViewModel
import unnamed.FragmentFollowRequestListBinding
import unnamed.Session

class FollowRequestListFragment : BaseFragment<FragmentFollowRequestListBinding, FollowRequestViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_follow_request_list
    override val viewModel: FollowRequestViewModel by viewModel()

    /**
     * Created lazily, so one adapter is reused even if the view is recreated.
     */
    private val adapter by lazy { FollowRequestAdapter(FollowRequestActions(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.setup(adapter, false)
        binding.listView.setOnRefresh { adapter.refresh() }

        // Creates a Session when none exists, so the non-null assertion below cannot throw.
        if (Session.instance == null) Session.instance = Session(null)
        val userId = Session.instance!!.userId
        viewModel.userId.value = userId

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when newer data arrives; the
            // view-lifecycle scope stops collection when the view is destroyed.
            viewModel.requests.collectLatest { adapter.submitData(it) }
        }
        // The event's Int payload is ignored; each emission just reloads the adapter.
        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver<Int> { adapter.refresh() })
    }
}
