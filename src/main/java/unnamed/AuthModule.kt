/*
 * Registers the sign-in and profile objects with Koin; each get() is filled by type from whatever
 * the container holds. factory builds a new repository at every injection, while viewModel keeps
 * one instance per owner's store.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The login screens' view models and their repository.
 */
val authModule = module {
    factory { AuthRepository(get()) }
    factory { UserRepository2(get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { CodeAuthViewModel(get()) }
    viewModel { PasswordViewModel() }
    viewModel { ProfileEditViewModel2(get(), get()) }
    viewModel { UsernameChangeViewModel(get(), get()) }
    viewModel { ProfilePreviewViewModel(get()) }
    viewModel { JourneyViewModel() }
    viewModel { UpdateProfileViewModel(get(), get()) }
    viewModel { InterestedViewModel(get(), get()) }
    viewModel { StatePageAndAddressViewModel(get()) }
    viewModel { UserViewModel(get(), get()) }
}
