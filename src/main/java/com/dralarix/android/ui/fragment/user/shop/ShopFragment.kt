/*
 * Builds the shop home from TestShopProduct: recently viewed products, all products and one entry
 * per collection. Each tap goes to the matching details screen, while the headers and the search
 * button open the full lists. showProducts, declared here, is the shared way the shop screens fill
 * a RecyclerView with product rows and route a tap to a product id.
 */
package com.dralarix.android.ui.fragment.user.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.shop.TestShopProduct
import eu.davidea.flexibleadapter.FlexibleAdapter
import unnamed.ShopFragmentBinding
import unnamed.ShopProductItem

/** Shop home: products to continue with, the collections and every product. */
class ShopFragment : Fragment() {
    lateinit var binding: ShopFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.shop_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val directions = ShopFragmentDirections.Companion
        binding.toolbarShop.ivBack.setOnClickListener { findNavController().navigateUp() }
        // The continue-shopping header opens the recent list; the search button and the
        // product-list header both open the searchable product list.
        binding.layoutHeaderContinueShopping.root.setOnClickListener { findNavController().navigate(R.id.continueShoppingFragment) }
        binding.btnSearchShop.setOnClickListener { findNavController().navigate(R.id.shopProductListFragment) }
        binding.layoutHeaderProductList.root.setOnClickListener { findNavController().navigate(R.id.shopProductListFragment) }
        showProducts(binding.rvContinueShopping, TestShopProduct.viewed) {
            findNavController().navigate(directions.actionShopFragmentToShopProductDetailsFragment(it))
        }
        showProducts(binding.rvProductList, TestShopProduct.products) {
            findNavController().navigate(directions.actionShopFragmentToShopProductDetailsFragment(it))
        }
        // One entry per collection, taken from the first product of each: for collection ids 1, 1,
        // 2 this keeps the first and third products.
        val collections = TestShopProduct.products.distinctBy { it.collectionId }
        binding.rvProductCollection.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvProductCollection.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = collections.size

            // The root of simple_list_item_1 is a TextView, which the cast in onBindViewHolder
            // relies on.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = collections[position].collectionTitle
                holder.itemView.setOnClickListener {
                    // Opens the collection details with that row's collectionId.
                    findNavController().navigate(directions.actionShopFragmentToShopCollectionDetailsFragment(collections[position].collectionId))
                }
            }
        }
    }
}

/** Lists products as ShopProductItems; a tap on one hands its id to onProductClick. */
fun showProducts(list: RecyclerView, products: List<TestShopProduct>, onProductClick: (Int) -> Unit) {
    // Replaces any earlier layout manager and adapter, so calling again with a new list redraws
    // it.
    list.layoutManager = LinearLayoutManager(list.context)
    // Items are made in the order of products, so a tapped position indexes products directly.
    list.adapter = FlexibleAdapter(products.map { ShopProductItem(it) }, FlexibleAdapter.OnItemClickListener { _, position ->
        onProductClick(products[position].id)
        true
    })
}
