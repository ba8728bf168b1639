/*
 * Shows a bottom sheet that lists the given filter items and lets the user edit each one in place.
 * Tapping a row opens an options sheet for a SubItemFilterableProductItem, which writes the pick
 * into that item's defaultItem and redraws the row. Any other item opens a RangeFilterDialog.
 * Because the items are changed inside the list the caller passed, the caller reads the new state
 * from that list. The apply button only dismisses, and onDismissListener runs from onStop.
 */
package com.dralarix.android.ui.fragment.user.shop.product_filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralarix.android.R
import com.dralarix.android.app.DralarixApp
import unnamed.Filterable
import unnamed.FilterableProductAdapter
import unnamed.LayoutBottomSheetFilterBinding
import unnamed.RangeFilterDialog
import unnamed.RangeFilterableProductItem
import unnamed.SubItemFilterableProductItem

class FilterProductsBottomSheetFragment(context: Context,val filteringItems: List<Filterable>,
    private val onDismissListener: (() -> Unit)? = null,
    val onFilterApply :(filterList: Any?)->Unit): BottomSheetDialogFragment() {
    /**
     * Set in onCreateView before initRecyclerview runs, so any use before the view is created
     * throws.
     */
    lateinit var binding : LayoutBottomSheetFilterBinding

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(DralarixApp.getInstance(), emptyList(), onFilterApply = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = LayoutBottomSheetFilterBinding.inflate(layoutInflater)
        binding.titleText.text = resources.getString(R.string.sort_and_filter_shop)

        binding.applyButton.setOnClickListener {
            dismiss()
        }

        initRecyclerview()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only on dismiss, so moving the app to the background also
        // triggers the listener.
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initRecyclerview(){
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = FilterableProductAdapter(filteringItems){ i ->
            if (filteringItems[i] is SubItemFilterableProductItem){
                val targetItem = filteringItems[i] as SubItemFilterableProductItem
                val dialog = com.dralarix.android.ui.dialog.BottomSheetDialogFragment(
                    targetItem.items,
                    null, -1, null, null, null, null, true, null, null, null
                ) {
                    // Stores the picked option's position; indexOf gives the first match among
                    // equal options and -1 if the value is not in items.
                    targetItem.defaultItem = targetItem.items.indexOf(it)
                    binding.recyclerView.adapter?.notifyItemChanged(i)
                }
                // Shown through childFragmentManager so the options sheet is managed by this
                // sheet.
                dialog.show(childFragmentManager, "options")
            }else{
                val targetItem = filteringItems[i] as RangeFilterableProductItem
                RangeFilterDialog(requireContext(),targetItem).show()
            }
        }
    }//end fun
}// end class
