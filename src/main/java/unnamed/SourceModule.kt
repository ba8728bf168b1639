/*
 * When invoked with a Koin module, adds repositories, use cases and view models to it. A factory
 * entry gives a new instance on every request, while a viewModel entry is created per owner and
 * kept for that owner's lifetime. Each get() is resolved by type at creation time from any loaded
 * module, so every parameter type needs a definition somewhere.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * The newer layer's repositories and the startup view model (the module AppModules names).
 */
object SourceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory { UserRepository(get()) }
        module.factory { StoryRepository(get()) }
        module.viewModel { StoryViewModel2(get(), get(), get()) }
        module.viewModel { StoryViewModel(get(), get(), get()) }
        module.viewModel { StoryViewModel4(get()) }
        // CollectionUseCases is built inline instead of being fetched from Koin, so each
        // repository gets its own instance.
        module.factory { CollectionRepository2(get(), CollectionUseCases(get())) }
        // Takes the shared dralarixApi directly instead of looking it up through Koin.
        module.factory { CategoryRepository2(ClientProvider.dralarixApi, CategoryUseCases(get())) }
        // Registered here as well, though several entries in this module build their own
        // CategoryUseCases instead of asking for this one.
        module.factory { CategoryUseCases(get()) }
        module.viewModel { PostDetailViewModel(get(), get()) }
        module.viewModel { PostStreamViewModel(get()) }
        module.viewModel { SendEditPostViewModel() }
        module.viewModel { MoreSettingsPostViewModel() }
        module.viewModel { CategoryViewModel(get(), get(), get(), CategoryUseCases(get())) }
        module.viewModel { ViewModelP(get(), get(), get()) }
        module.viewModel { ProfileViewModel(get(), get(), get(), get(), get()) }
        module.viewModel { FollowViewModel(NotificationRepository(get()), get(), get()) }
        module.viewModel { CollectionViewModel(get()) }
        module.factory { UploadContentUseCases(get()) }
        module.viewModel { UploadViewModel(get()) }
        module.viewModel { CollectionStreamViewModel(get()) }
        module.viewModel { ExploreViewModel(get(), get(), get()) }
        module.viewModel { LatestAllPostViewModel(get(), get(), get()) }
        // Entries that use a factory object pass it the scope and the parameters given at
        // injection time.
        module.viewModel { PostSearchViewModelFactory.INSTANCE.create(this, it) }
        module.viewModel { HashtagViewModel(get(), get(), get(), get()) }
        module.viewModel { StartupViewModelFactory.INSTANCE.create(this, it) }
        module.viewModel { ImagePickerViewModel(get()) }
        module.viewModel { StoryViewModel3(get(), get(), get(), get(), CategoryUseCases(get()), get()) }
    }
}
