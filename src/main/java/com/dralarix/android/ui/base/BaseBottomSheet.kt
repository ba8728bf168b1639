/*
 * Subclasses pass their binding's inflate function, and onCreateView stores the result. The
 * framework's onViewCreated then calls onCallingTrackers and the subclass's onViewCreated, in that
 * order, so the binding is ready for both.
 */
package com.dralarix.android.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: inflates the sheet's binding, then hands over to onViewCreated;
 * sheetClosed runs when the sheet is dismissed.
 */
abstract class BaseBottomSheet<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BottomSheetDialogFragment() {

    /**
     * This is set only in onCreateView, and reading it before then throws.
     */
    lateinit var binding: B

    abstract fun onViewCreated()
    abstract fun onCallingTrackers()
    abstract fun sheetClosed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCallingTrackers()
        onViewCreated()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The subclass hook runs after the superclass has handled the dismissal.
        sheetClosed()
    }
}
