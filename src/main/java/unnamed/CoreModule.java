/*
 * Fills a Koin module with twelve singleton definitions for network API services, each backed by a
 * factory lambda that fetches the service from a client provider. AppModules passes INSTANCE to
 * the module DSL, which calls invoke and so defineModule on a fresh Module. Every block performs
 * the steps the single DSL would: describe the bean, wrap it in a SingleInstanceFactory, index it
 * by type, and queue it for eager creation only when the module asks for that.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

public final class CoreModule extends Lambda<Unit> implements Function1<Module, Unit> {

    /**
     * Registration only records definitions and runs no factory. No API service is created until
     * its first lookup, unless the module is created at start.
     */
    public final void defineModule(Module module) {
        // The DSL receiver must be non-null; otherwise nothing is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        UserApiServiceFactory factory01 = UserApiServiceFactory.INSTANCE;
        // The root scope qualifier puts the definition in Koin's root scope. That makes it
        // reachable from any scope for the life of the Koin instance.
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The BeanDefinition arguments are, in order: scope qualifier, primary type, no named
        // qualifier, the factory lambda, Singleton kind, and no secondary types. As a result, the
        // service can only be looked up as UserApiService.
        BeanDefinition beanData01 = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(UserApiService.class), null, factory01, Kind.Singleton, CollectionsKt.emptyList());
        // SingleInstanceFactory calls the factory on the first request and returns the cached
        // object afterwards, so every consumer shares one UserApiService.
        SingleInstanceFactory def = new SingleInstanceFactory(beanData01);
        // Indexing keys the factory by type, qualifier and scope. Without it, a lookup for
        // UserApiService would find no definition even though the BeanDefinition exists.
        module.indexPrimaryType(def);
        // AppModules builds this module with the DSL default for createdAtStart, which is false in
        // Koin. This branch is then skipped and creation stays lazy.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def);
        }

        // Creates the handle that the single DSL returns for chaining options such as extra
        // bindings; nothing is chained on it here.
        new KoinDefinition(module, def);


        // ItemApi is resolved by ItemSourceFactory in RepositoryModule, so removing this
        // definition makes ItemSource and CategoryRepository fail to build.
        ItemApiFactory factory02 = ItemApiFactory.INSTANCE;
        Qualifier qualifier01 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData02 = new BeanDefinition(qualifier01, Reflection.getOrCreateKotlinClass(ItemApi.class), null, factory02, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def02 = new SingleInstanceFactory(beanData02);
        module.indexPrimaryType(def02);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def02);
        }

        new KoinDefinition(module, def02);


        // Same steps as above, with AuthApiServiceFactory as the factory and AuthApiService as the
        // key.
        AuthApiServiceFactory factory03 = AuthApiServiceFactory.INSTANCE;
        Qualifier qualifier02 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData03 = new BeanDefinition(qualifier02, Reflection.getOrCreateKotlinClass(AuthApiService.class), null, factory03, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def03 = new SingleInstanceFactory(beanData03);
        module.indexPrimaryType(def03);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def03);
        }

        new KoinDefinition(module, def03);


        // Keyed by NotificationListService. Its factory also reads ClientProvider.instance, so all
        // these services come from the same provider object.
        NotificationListServiceFactory factory04 = NotificationListServiceFactory.INSTANCE;
        Qualifier qualifier03 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData04 = new BeanDefinition(qualifier03, Reflection.getOrCreateKotlinClass(NotificationListService.class), null, factory04, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def04 = new SingleInstanceFactory(beanData04);
        module.indexPrimaryType(def04);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def04);
        }

        new KoinDefinition(module, def04);


        // Each block uses its own qualifier variable, but every one of them holds the same root
        // scope qualifier.
        CommentApiFactory factory05 = CommentApiFactory.INSTANCE;
        Qualifier qualifier04 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData05 = new BeanDefinition(qualifier04, Reflection.getOrCreateKotlinClass(CommentApi.class), null, factory05, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def05 = new SingleInstanceFactory(beanData05);
        module.indexPrimaryType(def05);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def05);
        }

        new KoinDefinition(module, def05);


        ExtraApiServiceFactory factory06 = ExtraApiServiceFactory.INSTANCE;
        Qualifier qualifier05 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData06 = new BeanDefinition(qualifier05, Reflection.getOrCreateKotlinClass(ExtraApiService.class), null, factory06, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def06 = new SingleInstanceFactory(beanData06);
        module.indexPrimaryType(def06);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def06);
        }

        new KoinDefinition(module, def06);


        HashtagApiFactory factory07 = HashtagApiFactory.INSTANCE;
        Qualifier qualifier06 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData07 = new BeanDefinition(qualifier06, Reflection.getOrCreateKotlinClass(HashtagApi.class), null, factory07, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def07 = new SingleInstanceFactory(beanData07);
        module.indexPrimaryType(def07);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def07);
        }

        new KoinDefinition(module, def07);


        // A second definition for an already indexed type would target the same key, so each
        // service type appears once in this module.
        MiscApiServiceFactory factory08 = MiscApiServiceFactory.INSTANCE;
        Qualifier qualifier07 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData08 = new BeanDefinition(qualifier07, Reflection.getOrCreateKotlinClass(MiscApiService.class), null, factory08, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def08 = new SingleInstanceFactory(beanData08);
        module.indexPrimaryType(def08);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def08);
        }

        new KoinDefinition(module, def08);


        // CollectionApi feeds CollectionsRemoteDataSourceFactory. It must stay registered for
        // CollectionRepository3 to be built.
        CollectionApiFactory factory09 = CollectionApiFactory.INSTANCE;
        Qualifier qualifier08 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData09 = new BeanDefinition(qualifier08, Reflection.getOrCreateKotlinClass(CollectionApi.class), null, factory09, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def09 = new SingleInstanceFactory(beanData09);
        module.indexPrimaryType(def09);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def09);
        }

        new KoinDefinition(module, def09);


        DirectApiServiceFactory factory10 = DirectApiServiceFactory.INSTANCE;
        Qualifier qualifier09 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData10 = new BeanDefinition(qualifier09, Reflection.getOrCreateKotlinClass(DirectApiService.class), null, factory10, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def10 = new SingleInstanceFactory(beanData10);
        module.indexPrimaryType(def10);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def10);
        }

        new KoinDefinition(module, def10);


        StoryApiServiceFactory factory11 = StoryApiServiceFactory.INSTANCE;
        Qualifier qualifier10 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData11 = new BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(StoryApiService.class), null, factory11, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def11 = new SingleInstanceFactory(beanData11);
        module.indexPrimaryType(def11);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def11);
        }

        new KoinDefinition(module, def11);


        // Unlike the other eleven services, UploadApi comes from UploadClientProvider.INSTANCE
        // rather than ClientProvider.instance.
        UploadApiFactory factory12 = UploadApiFactory.INSTANCE;
        Qualifier qualifier11 = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanData12 = new BeanDefinition(qualifier11, Reflection.getOrCreateKotlinClass(UploadApi.class), null, factory12, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory def12 = new SingleInstanceFactory(beanData12);
        module.indexPrimaryType(def12);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(def12);
        }

        new KoinDefinition(module, def12);
    }

    @Override
    public Unit invoke(Module module) {
        defineModule(module);
        return Unit.INSTANCE;
    }

    public static final CoreModule INSTANCE = new CoreModule();

    public CoreModule() {
        // Arity 1: the lambda takes only the Module.
        super(1);
    }
}
