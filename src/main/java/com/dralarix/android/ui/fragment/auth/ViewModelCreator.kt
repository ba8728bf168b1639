package com.dralarix.android.ui.fragment.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.ProfileEditViewModel2
import unnamed.ViewModelOwner
import unnamed.resolveViewModel
import unnamed.viewModelScope

class ViewModelCreator(
    private val fragment: Fragment,
    private val owner: ViewModelOwner?,
    private val storeOwner: () -> Fragment,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?
) : () -> ProfileEditViewModel2 {
    override fun invoke(): ProfileEditViewModel2 {
        // AndroidX fragments implement ViewModelStoreOwner, so this cast holds for any Fragment.
        val viewModelStore = (storeOwner() as ViewModelStoreOwner).viewModelStore
        // Without an extras provider, the fragment's default creation extras are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.viewModelScope()
        return resolveViewModel(
            viewModelClass = ProfileEditViewModel2::class,
            viewModelStore = viewModelStore,
            extras = extras,
            owner = owner,
            scopeProvider = scope,
            parameters = parameters
        )
    }
}
