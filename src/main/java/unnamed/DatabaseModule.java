/*
 * Registers the Room database and three DAOs as Koin singletons in the root scope. The database
 * definition comes first, but nothing is created here. The first request for any DAO resolves
 * NotificationDB, which builds the database once through NotificationDatabaseFactory, and each DAO
 * is then taken from that one instance.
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

import com.dralarix.database.db.NotificationDB;

public final class DatabaseModule extends Lambda implements Function1 {

    public final void defineModule(Module module) {
        // A null module throws before any definition is added.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        NotificationDatabaseFactory factory01 = NotificationDatabaseFactory.INSTANCE;
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The database is registered under NotificationDB's own class with no secondary types, so
        // consumers must ask for exactly that type.
        BeanDefinition beanData01 = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(NotificationDB.class), null, factory01, Kind.Singleton, CollectionsKt.emptyList());
        // A single cached instance means every DAO and data source that resolves NotificationDB
        // shares one open database.
        SingleInstanceFactory value = new SingleInstanceFactory(beanData01);
        module.indexPrimaryType(value);
        // AppModules leaves createdAtStart at its default, so the database is built on first
        // lookup rather than at Koin startup.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value);
        }

        new KoinDefinition(module, value);


        NotificationDaoFactory factory02 = NotificationDaoFactory.INSTANCE;
        Qualifier qualifier01 = ScopeRegistry.Companion.getRootScopeQualifier();
        // NotificationDaoFactory obtains this DAO from the database, so resolving NotificationDao
        // also creates NotificationDB if needed.
        BeanDefinition beanData02 = new BeanDefinition(qualifier01, Reflection.getOrCreateKotlinClass(NotificationDao.class), null, factory02, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value02 = new SingleInstanceFactory(beanData02);
        module.indexPrimaryType(value02);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value02);
        }

        new KoinDefinition(module, value02);


        CollectionDaoFactory factory03 = CollectionDaoFactory.INSTANCE;
        Qualifier qualifier02 = ScopeRegistry.Companion.getRootScopeQualifier();
        // CollectionDao is resolved the same way, through CollectionDaoFactory, from the shared
        // database.
        BeanDefinition beanData03 = new BeanDefinition(qualifier02, Reflection.getOrCreateKotlinClass(CollectionDao.class), null, factory03, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value03 = new SingleInstanceFactory(beanData03);
        module.indexPrimaryType(value03);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value03);
        }

        new KoinDefinition(module, value03);


        NotificationStoreDaoFactory factory04 = NotificationStoreDaoFactory.INSTANCE;
        Qualifier qualifier03 = ScopeRegistry.Companion.getRootScopeQualifier();
        // The CategoryDao definition is supplied by NotificationStoreDaoFactory, which asks the
        // database for its category DAO. The factory's name does not match the type it registers.
        BeanDefinition beanData04 = new BeanDefinition(qualifier03, Reflection.getOrCreateKotlinClass(CategoryDao.class), null, factory04, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory value04 = new SingleInstanceFactory(beanData04);
        module.indexPrimaryType(value04);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(value04);
        }

        new KoinDefinition(module, value04);
    }

    @Override
    public Object invoke(Object module) {
        // The cast assumes Koin always passes a Module, as the DSL does when AppModules builds
        // databaseModule.
        defineModule((Module) module);
        return Unit.INSTANCE;
    }

    public static final DatabaseModule INSTANCE = new DatabaseModule();

    public DatabaseModule() {
        // Arity 1 matches Function1.
        super(1);
    }
}
