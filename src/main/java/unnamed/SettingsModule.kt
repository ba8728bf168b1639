/*
 * When invoked with a Koin module, adds the view models of the settings, purchase and profile
 * screens, plus two factories. Each get() is resolved by type when the object is created, from
 * this module or any other loaded one.
 */
package unnamed

import com.dralarix.android.ui.iab.AnalyticService
import com.dralarix.android.ui.iab.CreditRepository
import com.dralarix.android.ui.iab.CreditService
import com.dralarix.android.ui.iab.PurchaseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The settings screens' view models (the module AppModules names).
 */
object SettingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel { SessionViewModel(get()) }
        module.viewModel { PurchaseViewModel(get(), get()) }
        module.viewModel { PaymentViewModel(get()) }
        module.viewModel { PromotedPostsViewModel(get()) }
        // A factory gives a new repository on every request; each one is built on a CreditService
        // created from the shared Retrofit client.
        module.factory { CreditRepository(ClientProvider.retrofit.create(CreditService::class.java)) }
        module.factory { AnalyticService() }
        // The scope and the parameters given at injection time are handed to the factory object,
        // which builds the view model.
        module.viewModel { PostSettingsViewModelFactory.INSTANCE.create(this, it) }
        module.viewModel { UserListViewModel(get()) }
        module.viewModel { ProfileSettingsViewModel(get()) }
        module.viewModel { EditProfileViewModel(get()) }
        module.viewModel { ChangePhoneViewModel(get()) }
        module.viewModel { FollowRequestViewModel(get()) }
    }
}
