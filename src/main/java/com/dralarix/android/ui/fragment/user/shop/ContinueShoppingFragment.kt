/*
 * Lists the products in TestShopProduct.viewed, which ShopProductDetailsFragment keeps with the
 * most recent first. It reuses the shop list layout with the header card and search controls
 * hidden, and a tap opens that product's details.
 */
package com.dralarix.android.ui.fragment.user.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.data.model.shop.TestShopProduct
import unnamed.ShopProductListBinding

/**
 * The generated navigation directions of this screen.
 */
private val directions = ContinueShoppingFragmentDirections.Companion

/** The products opened lately, to go back to. */
class ContinueShoppingFragment : Fragment() {
    lateinit var binding: ShopProductListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShopProductListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shopHeaderText.text = getString(R.string.shop_continue_shopping)
        binding.headerCard.visibility = View.GONE
        binding.searchInput.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        // The list is mapped once when the view is created; later changes to viewed show only
        // after the view is rebuilt.
        showProducts(binding.recyclerView, TestShopProduct.viewed) {
            findNavController().navigate(directions.actionContinueShoppingFragmentToShopProductDetailsFragment(it))
        }
    }
}
