/*
 * Lists every product from TestShopProduct that passes three tests: the title contains the search
 * text, the sale price lies in the chosen range, and, while the on-sale switch is active, the
 * product is on sale. The switch and range items are shared with the filter sheet. showList
 * rebuilds the list at start, on search and on the sheet's callback.
 */
package com.dralarix.android.ui.fragment.user.shop.product_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.data.model.shop.TestShopProduct
import com.dralarix.android.ui.fragment.user.shop.product_filter.FilterProductsBottomSheetFragment
import com.dralarix.android.ui.fragment.user.shop.showProducts
import unnamed.RangeFilterableProductItem
import unnamed.ShopProductListBinding
import unnamed.SwitchFilterableProductItem

private val directions = ShopProductListFragmentDirections.Companion

/** Every product, searched by title and filtered by the sort-and-filter sheet (price range, sale). */
class ShopProductListFragment : Fragment() {
    lateinit var binding: ShopProductListBinding
    /**
     * Lazy because getString needs the fragment to be attached.
     */
    private val onSale by lazy { SwitchFilterableProductItem(getString(R.string.shop_on_sale_only), false) }
    private val priceRange = RangeFilterableProductItem("0", "10000000")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShopProductListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shopHeaderText.text = getString(R.string.shop_search)
        binding.searchButton.setOnClickListener { showList() }
        binding.headerCard.setOnClickListener {
            FilterProductsBottomSheetFragment(requireContext(), listOf(onSale, priceRange), { showList() }) { }
                .show(childFragmentManager, "filter")
        }
        showList()
    }

    private fun showList() {
        val query = binding.searchInput.text.toString().trim()
        // An unreadable minimum falls back to 0 and an unreadable maximum to Int.MAX_VALUE, so
        // that bound no longer limits the list.
        val min = priceRange.minLabel.toIntOrNull() ?: 0
        val max = priceRange.maxLabel.toIntOrNull() ?: Int.MAX_VALUE
        showProducts(binding.recyclerView, TestShopProduct.products.filter {
            // For a range of 1000..5000 with the switch active, a product at 3000 that is not on
            // sale is dropped. The title match ignores case, and an empty query matches every
            // title.
            it.title.contains(query, true) && it.priceAfterSale in min..max && (it.isOnSale || !onSale.isActivated)
        }) {
            findNavController().navigate(directions.actionShopProductListFragmentToShopProductDetailsFragment(it))
        }
    }
}
