/*
 * Registers nine root-scope singletons for the collection, item, notification, category and upload
 * data layers. CollectionRepository3 needs the three collection sources defined before it.
 * CategoryRepository needs ItemLoader, NotificationDataSource and ItemSource. Several sources need
 * CollectionApi or ItemApi from CoreModule, or NotificationDB from DatabaseModule. Koin resolves
 * lazily, so these links do not depend on the order of registration, but all three modules must be
 * loaded before the first lookup.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

public final class RepositoryModule extends Lambda implements Function1 {

    public final void defineModule(Module module) {
        // A null module throws before any definition is added.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        CollectionsCacheDataSourceFactory factory1 = CollectionsCacheDataSourceFactory.INSTANCE;
        Qualifier qualifier1 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Keyed only by the CollectionsCacheDataSource interface. The secondary type list is
        // empty, so the Impl class itself is not bound.
        BeanDefinition beanData1 = new BeanDefinition(qualifier1, Reflection.getOrCreateKotlinClass(CollectionsCacheDataSource.class), null, factory1, Kind.Singleton, CollectionsKt.emptyList());
        // One cached instance: CollectionRepository3 and any other consumer share the same cache.
        SingleInstanceFactory value = new SingleInstanceFactory(beanData1);
        // Indexing makes the definition findable by type. Without it, CollectionsRepositoryFactory
        // would fail to resolve the cache.
        module.indexPrimaryType(value);
        // Skipped under the default createdAtStart that AppModules uses, so the cache is built on
        // first lookup.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value);
        }

        new KoinDefinition(module, value);


        CollectionsRemoteDataSourceFactory factory2 = CollectionsRemoteDataSourceFactory.INSTANCE;
        Qualifier qualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        // The remote source resolves CollectionApi from CoreModule when it is first created.
        BeanDefinition beanData2 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(CollectionsRemoteDataSource.class), null, factory2, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value2 = new SingleInstanceFactory(beanData2);
        module.indexPrimaryType(value2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value2);
        }

        new KoinDefinition(module, value2);


        CollectionLocalDataSourceFactory factory3 = CollectionLocalDataSourceFactory.INSTANCE;
        Qualifier qualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        // The local source resolves NotificationDB from DatabaseModule and wraps it in
        // CollectionRepositoryImpl.
        BeanDefinition beanData3 = new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(CollectionLocalDataSource.class), null, factory3, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value3 = new SingleInstanceFactory(beanData3);
        module.indexPrimaryType(value3);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value3);
        }

        new KoinDefinition(module, value3);


        CollectionsRepositoryFactory factory4 = CollectionsRepositoryFactory.INSTANCE;
        Qualifier qualifier4 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Registered by its concrete class, CollectionRepository3, so consumers must ask for that
        // class rather than for an interface.
        BeanDefinition beanData4 = new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(CollectionRepository3.class), null, factory4, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value4 = new SingleInstanceFactory(beanData4);
        module.indexPrimaryType(value4);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value4);
        }

        new KoinDefinition(module, value4);


        ItemLoaderFactory factory5 = ItemLoaderFactory.INSTANCE;
        Qualifier qualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
        // ItemLoader has no dependencies, so it can be built even when the other modules are
        // absent.
        BeanDefinition beanData5 = new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(ItemLoader.class), null, factory5, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value5 = new SingleInstanceFactory(beanData5);
        module.indexPrimaryType(value5);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value5);
        }

        new KoinDefinition(module, value5);


        ItemSourceFactory factory6 = ItemSourceFactory.INSTANCE;
        Qualifier qualifier6 = ScopeRegistry.Companion.getRootScopeQualifier();
        // ItemSource resolves ItemApi from CoreModule.
        BeanDefinition beanData6 = new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(ItemSource.class), null, factory6, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value6 = new SingleInstanceFactory(beanData6);
        module.indexPrimaryType(value6);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value6);
        }

        new KoinDefinition(module, value6);


        NotificationDataSourceFactory factory7 = NotificationDataSourceFactory.INSTANCE;
        Qualifier qualifier7 = ScopeRegistry.Companion.getRootScopeQualifier();
        // NotificationDataSource is backed by a NotificationRepository over the shared
        // NotificationDB.
        BeanDefinition beanData7 = new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(NotificationDataSource.class), null, factory7, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value7 = new SingleInstanceFactory(beanData7);
        module.indexPrimaryType(value7);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value7);
        }

        new KoinDefinition(module, value7);


        CategoryRepositoryFactory factory8 = CategoryRepositoryFactory.INSTANCE;
        Qualifier qualifier8 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Building CategoryRepository resolves ItemLoader, NotificationDataSource and ItemSource.
        // If any of them fails, resolving CategoryRepository throws.
        BeanDefinition beanData8 = new BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(CategoryRepository.class), null, factory8, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value8 = new SingleInstanceFactory(beanData8);
        module.indexPrimaryType(value8);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value8);
        }

        new KoinDefinition(module, value8);


        UploadContentDaoFactory factory9 = UploadContentDaoFactory.INSTANCE;
        Qualifier qualifier9 = ScopeRegistry.Companion.getRootScopeQualifier();
        // Unlike the DAOs in DatabaseModule, which the database hands out, this UploadDao is
        // constructed around NotificationDB by its factory as an UploadContentDaoImpl.
        BeanDefinition beanData9 = new BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(UploadDao.class), null, factory9, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value9 = new SingleInstanceFactory(beanData9);
        module.indexPrimaryType(value9);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value9);
        }

        new KoinDefinition(module, value9);
    }

    @Override
    public Object invoke(Object module) {
        // The cast assumes Koin passes a Module; Unit is returned as the lambda result.
        defineModule((Module) module);
        return Unit.INSTANCE;
    }

    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(1);
    }
}
