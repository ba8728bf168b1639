package unnamed;

import com.dralarix.database.db.NotificationDB;

/**
 * Definition lambda for the local database and the DAOs taken from it, all registered as
 * singletons.
 */
public final class DatabaseModule extends LambdaBase implements Function1 {

    /**
     * The DAO factories resolve the database only when they run, not while this method registers
     * them. Their correctness does not rest on the database being indexed first.
     */
    public final void defineModule(KoinModule $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        NotificationDatabaseFactory factory01 = NotificationDatabaseFactory.INSTANCE;
        Qualifier qualifier = Qualifiers.INSTANCE.createQualifier();
        // As a singleton, this one database instance is shared by every DAO below. The
        // repository-module beans that take NotificationDB use the same instance.
        BeanDefinitionData beanData01 = new BeanDefinitionData(qualifier, Reflection.getOrCreateKotlinClass(NotificationDB.class), null, factory01, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value = new BeanDefinitionHolder(beanData01);
        $this$module.indexDefinition(value);
        // An eager module would open the database at container start. Otherwise it opens on the
        // first lookup that needs it.
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value);
        }

        // The result is unused; only the effect of constructing the binding is needed.
        new DefinitionBinding($this$module, value);


        NotificationDaoFactory factory02 = NotificationDaoFactory.INSTANCE;
        Qualifier qualifier01 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData02 = new BeanDefinitionData(qualifier01, Reflection.getOrCreateKotlinClass(NotificationDao.class), null, factory02, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value02 = new BeanDefinitionHolder(beanData02);
        $this$module.indexDefinition(value02);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value02);
        }

        new DefinitionBinding($this$module, value02);


        CollectionDaoFactory factory03 = CollectionDaoFactory.INSTANCE;
        Qualifier qualifier02 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData03 = new BeanDefinitionData(qualifier02, Reflection.getOrCreateKotlinClass(CollectionDao.class), null, factory03, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value03 = new BeanDefinitionHolder(beanData03);
        $this$module.indexDefinition(value03);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value03);
        }

        new DefinitionBinding($this$module, value03);


        NotificationStoreDaoFactory factory04 = NotificationStoreDaoFactory.INSTANCE;
        Qualifier qualifier03 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData04 = new BeanDefinitionData(qualifier03, Reflection.getOrCreateKotlinClass(NotificationStoreDao.class), null, factory04, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value04 = new BeanDefinitionHolder(beanData04);
        $this$module.indexDefinition(value04);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value04);
        }

        new DefinitionBinding($this$module, value04);
    }

    @Override
    public Object invoke(Object module) {
        defineModule((KoinModule) module);
        return UnitSingleton.INSTANCE;
    }

    public static final DatabaseModule INSTANCE = new DatabaseModule();

    public DatabaseModule() {
        super(1);
    }
}
