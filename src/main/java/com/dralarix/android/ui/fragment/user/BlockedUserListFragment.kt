package com.dralarix.android.ui.fragment.user

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.dralarix.android.R
import com.dralarix.android.ui.view.DralarixListView

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseBindingFragment
import unnamed.BlockedUserAdapter
import unnamed.BlockedUserDataSource
import unnamed.BlockedUserListViewModel
import unnamed.EventObserver
import unnamed.FragmentListBinding

class BlockedUserListFragment : BaseBindingFragment<FragmentListBinding, BlockedUserListViewModel>() {

    override val layoutId: Int = R.layout.fragment_list
    override val viewModel: BlockedUserListViewModel by viewModel()

    /**
     * Built once, on first use, with a data source bound to this fragment.
     */
    private val adapter: BlockedUserAdapter by lazy {
        BlockedUserAdapter(BlockedUserDataSource(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView: DralarixListView = binding.listView
        listView.setup(
            adapter,
            false,
            emptyText = getString(R.string.text_no_user),
            emptyIcon = null,
        )

        binding.listView.setOnRefresh {
            adapter.refresh()
        }

        // collectLatest drops an unfinished submit when newer paging data arrives. Tying it to the
        // view lifecycle stops collection with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.blockedUsers.collectLatest {
                adapter.submitData(it)
            }
        }

        viewModel.unblockId.observe(viewLifecycleOwner, EventObserver { id: Long ->
            adapter.unblockedUserIds.add(id)
            adapter.notifyDataSetChanged()
        })
    }
}
