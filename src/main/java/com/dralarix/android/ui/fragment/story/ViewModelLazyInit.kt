/*
 * Builds the StoryViewModel2 on demand from the view model store of the supplied owner. Creation
 * extras come from the optional provider, or from the fragment's default extras when the provider
 * is absent or returns null. The scope, the fragment's scopeOf() result as koinScope, and the
 * optional parameters go to ViewModelResolver along with them.
 */
package com.dralarix.android.ui.fragment.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.Parameters
import unnamed.StoryViewModel2
import unnamed.ViewModelOwner
import unnamed.ViewModelResolver
import unnamed.scopeOf

class ViewModelLazyInit(
    private val fragment: Fragment,
    private val scopeProvider: ViewModelOwner,
    private val scopeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> Parameters)?
) : () -> StoryViewModel2 {
    override fun invoke(): StoryViewModel2 {
        return scopeOwnerProvider().viewModelStore.let {
            val resolvedExtras =
                extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
            ViewModelResolver.resolveViewModel(
                viewModelClass = StoryViewModel2::class,
                viewModelStore = it,
                creationExtras = resolvedExtras,
                scope = scopeProvider,
                koinScope = fragment.scopeOf(),
                parameters = parameters
            )
        }
    }
}
