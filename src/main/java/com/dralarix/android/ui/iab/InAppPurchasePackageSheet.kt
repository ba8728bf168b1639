/*
 * Shows the credit packages in a bottom sheet and runs a purchase from the market. Tapping a row
 * records the item and asks the view model for a bill. Each SKU the view model then sends on
 * purchaseEvents opens the market's purchase flow, and a successful purchase goes back to the view
 * model with the item's id. When resultEvent delivers a purchase, the sheet consumes it, refetches
 * the credit, posts it under the "InAppPurchasePackageSheet" result key and closes.
 */
package com.dralarix.android.ui.iab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.InAppPurchasePackage
import com.dralarix.android.util.iap_utils.IabHelper
import com.dralarix.database.utils.UserSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EventObserver
import unnamed.UserRepository

/**
 * The credit packages: a tap opens a bill for one and buys it from the market; once the server has
 * verified the purchase it is consumed and the server's credit goes back under this class's name.
 */
class InAppPurchasePackageSheet : BottomSheetDialogFragment() {
    private val viewModel: PurchaseViewModel by viewModel()
    private val userRepository: UserRepository by inject()
    private val iabHelper by lazy { IabHelper(requireContext(), "") }
    /**
     * The package last tapped: its id goes with the purchase to startPurchase. It stays null until
     * a row is tapped, and a later tap overwrites it.
     */
    private var item: InAppPurchasePackage.Item? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.in_app_purchase_package_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "user" argument leaves payment null.
        viewModel.payment = arguments?.getSerializable("user") as UserPayment?
        keepServerCredit { }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        // Helper setup starts here, before any SKU can arrive from purchaseEvents.
        iabHelper.startSetup { }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each non-null emission replaces the adapter with a fresh one over the new items.
            viewModel.packageData.collect { it?.let { list.adapter = PackageAdapter(it.items) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop suspends until the next SKU arrives and runs while the view's lifecycle
            // lasts, so one tap's bill opens one purchase flow.
            for (sku in viewModel.purchaseEvents) {
                // The signed-in user's id, as text, goes to the market with the purchase.
                iabHelper.launchPurchaseFlow(requireActivity(), sku, UserSettings.profile.userId.toString()) { result, purchase ->
                    if (result.isSuccess) viewModel.startPurchase(purchase, item?.id)
                    else Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The purchase is consumed first; the credit is then refetched, so the result bundle
        // carries the server's new credit before the sheet dismisses.
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver { purchase ->
            iabHelper.consume(purchase)
            keepServerCredit {
                setFragmentResult("InAppPurchasePackageSheet", bundleOf("CREDIT_DATA_KEY" to UserSettings.profile.credit))
                dismiss()
            }
        })
        viewModel.loadPackages()
    }

    /** Keeps and shows the credit the server holds, then goes on. */
    private fun keepServerCredit(then: () -> Unit) = lifecycleScope.launch {
        // If fetchToken returns null, the stored credit is left as it was.
        userRepository.fetchToken()?.let { UserSettings.profile = UserSettings.profile.copy(credit = it.credit) }
        // A null credit shows as 0.
        view?.findViewById<TextView>(R.id.titleText)?.text = getString(R.string.your_credit, UserSettings.profile.credit ?: 0)
        // The continuation runs after the fetch whether or not it returned a token.
        then()
    }

    private inner class PackageAdapter(val items: List<InAppPurchasePackage.Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "${items[position].title}  ${items[position].price}"
            holder.itemView.setOnClickListener {
                // Set before createBill so the later purchase callback reads this row's id.
                item = items[position]
                viewModel.createBill(items[position])
            }
        }
    }
}
