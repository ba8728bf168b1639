/*
 * Resolves ProfileEditViewModel2 through Koin and keeps it in the ViewModelStore of whatever the
 * supplier returns. The fragment supplies the Koin scope, and it also supplies the default
 * creation extras whenever no extras provider is given. The qualifier and parameters are passed on
 * unchanged. resolveViewModel reuses an instance already held in that store.
 */
package com.dralarix.android.ui.fragment.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ProfileEditViewModel2

class ViewModelCreator(
    private val fragment: Fragment,
    private val owner: Qualifier?,
    private val storeOwner: () -> Fragment,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileEditViewModel2 {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ProfileEditViewModel2 {
        val viewModelStore = (storeOwner() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = ProfileEditViewModel2::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = owner,
            scope = scope,
            parameters = parameters
        )
    }
}
