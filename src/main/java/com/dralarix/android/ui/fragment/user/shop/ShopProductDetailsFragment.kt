/*
 * Shows one product from TestShopProduct, chosen by the productId argument, and records it as
 * viewed. Below it, the other products of the same collection are listed, and each one opens this
 * screen again for that product.
 */
package com.dralarix.android.ui.fragment.user.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.android.data.model.shop.TestShopProduct
import unnamed.LayoutProductImageSliderBinding

private val directions = ShopProductDetailsFragmentDirections.Companion

/** One product: its image, title and price, and the other products of its collection. */
class ShopProductDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop_product_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val product = TestShopProduct.byId(requireArguments().getInt("productId"))
        // Removing and then inserting at 0 keeps each product once, newest first: viewed [A, B]
        // and opening B gives [B, A].
        TestShopProduct.viewed.remove(product)
        TestShopProduct.viewed.add(0, product)
        val slider = LayoutProductImageSliderBinding.inflate(layoutInflater, view.findViewById<FrameLayout>(R.id.sliderContainer), true)
        // Only the first image is loaded; with no images, firstOrNull gives null.
        Glide.with(this).load(product.images.firstOrNull()).into(slider.imageSlider)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<TextView>(R.id.tv_title).text = product.title
        view.findViewById<TextView>(R.id.tv_price).text = "${product.price} تومان"
        // The sale price is shown only for products on sale and is blank otherwise, while the sale
        // tag is hidden.
        view.findViewById<TextView>(R.id.tv_price_sale).text = if (product.isOnSale) "${product.priceAfterSale} تومان" else ""
        view.findViewById<View>(R.id.tv_sale_identifier).visibility = if (product.isOnSale) View.VISIBLE else View.GONE
        // The product itself is left out of its collection's list.
        showProducts(view.findViewById(R.id.recyclerView), TestShopProduct.products.filter { it.collectionId == product.collectionId && it != product }) {
            findNavController().navigate(directions.actionShopProductDetailsFragmentSelf(it))
        }
    }
}
