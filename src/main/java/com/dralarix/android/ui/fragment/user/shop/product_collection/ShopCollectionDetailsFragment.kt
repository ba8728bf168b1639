/*
 * Lists the products of one collection from TestShopProduct in the shared product list layout. The
 * header card and search controls are hidden, the collection's title is the heading, and a tap
 * opens that product's details.
 */
package com.dralarix.android.ui.fragment.user.shop.product_collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dralarix.android.data.model.shop.TestShopProduct
import com.dralarix.android.ui.fragment.user.shop.showProducts
import unnamed.ShopProductListBinding

private val directions = ShopCollectionDetailsFragmentDirections.Companion

/** The products of one collection (argument selectedCollection). */
class ShopCollectionDetailsFragment : Fragment() {
    lateinit var binding: ShopProductListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShopProductListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selectedCollection argument is read inside the filter, once for each product.
        val products = TestShopProduct.products.filter { it.collectionId == requireArguments().getInt("selectedCollection") }
        // The title comes from the first matching product; with no matches the heading text is
        // null.
        binding.shopHeaderText.text = products.firstOrNull()?.collectionTitle
        binding.headerCard.visibility = View.GONE
        binding.searchInput.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        showProducts(binding.recyclerView, products) {
            findNavController().navigate(directions.actionShopCollectionDetailsFragmentToShopProductDetailsFragment(it))
        }
    }
}
