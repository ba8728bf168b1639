package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The settings screens' view models (the module AppModules names).
 */
object SettingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel { SessionViewModel(get()) }
        module.viewModel { PostSettingsViewModelFactory.INSTANCE.create(this, it) }
        module.viewModel { UserListViewModel(get()) }
    }
}
