package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The comments screen's view model and its repositories (with the user service UserRepository2 asks
 * for, which CoreModule does not define).
 */
val commentModule = module {
    single { ClientProvider.userService }
    factory { CommentRepository(get()) }
    factory { RemoteApiFacade(get()) }
    viewModel { CommentViewModelFactory.INSTANCE.create(this, it) }
}
