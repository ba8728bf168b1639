/*
 * Shows payment history as a paged list with a title taken from a string resource. The view
 * model's pagingData flow is collected on the view lifecycle and submitted to a PaymentAdapter.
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
import unnamed.FragmentPaymentHistoryBinding
import unnamed.PaymentAdapter
import unnamed.PaymentViewModel

class PaymentHistoryFragment : BaseFragment<FragmentPaymentHistoryBinding, PaymentViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_payment_history
    override val viewModel: PaymentViewModel by viewModel()

    /**
     * Lazy, so the same adapter instance outlives view recreation.
     */
    private val adapter by lazy { PaymentAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.paymentsListView.setup(adapter, title = getString(R.string.payment_history_fragment_title))

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an in-progress submit when newer data arrives.
            viewModel.pagingData.collectLatest { adapter.submitData(it) }
        }
    }
}
