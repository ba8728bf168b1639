package unnamed;

/**
 * Definition lambda for data sources and repositories. Several beans here pull types from the core
 * and database modules, so those modules must be loaded with this one.
 */
public final class RepositoryModule extends LambdaBase implements Function1 {

    /**
     * Registration order does not decide creation order. Each factory resolves its dependencies on
     * first lookup; for example, CollectionsRepository pulls the cache, local and remote sources
     * registered above it.
     */
    public final void defineModule(KoinModule $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        CollectionsCacheDataSourceFactory factory1 = CollectionsCacheDataSourceFactory.INSTANCE;
        Qualifier qualifier1 = Qualifiers.INSTANCE.createQualifier();
        // Registered under the interface type only, with no secondary types. Asking for the
        // implementation class finds no bean.
        BeanDefinitionData beanData1 = new BeanDefinitionData(qualifier1, Reflection.getOrCreateKotlinClass(CollectionsCacheDataSource.class), null, factory1, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value = new BeanDefinitionHolder(beanData1);
        $this$module.indexDefinition(value);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value);
        }

        new DefinitionBinding($this$module, value);


        CollectionsRemoteDataSourceFactory factory2 = CollectionsRemoteDataSourceFactory.INSTANCE;
        Qualifier qualifier2 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData2 = new BeanDefinitionData(qualifier2, Reflection.getOrCreateKotlinClass(CollectionsRemoteDataSource.class), null, factory2, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value2 = new BeanDefinitionHolder(beanData2);
        $this$module.indexDefinition(value2);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value2);
        }

        new DefinitionBinding($this$module, value2);


        CollectionLocalDataSourceFactory factory3 = CollectionLocalDataSourceFactory.INSTANCE;
        Qualifier qualifier3 = Qualifiers.INSTANCE.createQualifier();
        // The factory returns CollectionRepositoryImpl, but it is registered only as
        // CollectionLocalDataSource. Lookups must use that interface type.
        BeanDefinitionData beanData3 = new BeanDefinitionData(qualifier3, Reflection.getOrCreateKotlinClass(CollectionLocalDataSource.class), null, factory3, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value3 = new BeanDefinitionHolder(beanData3);
        $this$module.indexDefinition(value3);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value3);
        }

        new DefinitionBinding($this$module, value3);


        CollectionsRepositoryFactory factory4 = CollectionsRepositoryFactory.INSTANCE;
        Qualifier qualifier4 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData4 = new BeanDefinitionData(qualifier4, Reflection.getOrCreateKotlinClass(CollectionsRepository.class), null, factory4, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value4 = new BeanDefinitionHolder(beanData4);
        $this$module.indexDefinition(value4);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value4);
        }

        new DefinitionBinding($this$module, value4);


        ItemLoaderFactory factory5 = ItemLoaderFactory.INSTANCE;
        Qualifier qualifier5 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData5 = new BeanDefinitionData(qualifier5, Reflection.getOrCreateKotlinClass(ItemLoader.class), null, factory5, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value5 = new BeanDefinitionHolder(beanData5);
        $this$module.indexDefinition(value5);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value5);
        }

        new DefinitionBinding($this$module, value5);


        ItemSourceFactory factory6 = ItemSourceFactory.INSTANCE;
        Qualifier qualifier6 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData6 = new BeanDefinitionData(qualifier6, Reflection.getOrCreateKotlinClass(ItemSource.class), null, factory6, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value6 = new BeanDefinitionHolder(beanData6);
        $this$module.indexDefinition(value6);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value6);
        }

        new DefinitionBinding($this$module, value6);


        NotificationDataSourceFactory factory7 = NotificationDataSourceFactory.INSTANCE;
        Qualifier qualifier7 = Qualifiers.INSTANCE.createQualifier();
        // The concrete object is NotificationRepository. Only this interface type can fetch it.
        BeanDefinitionData beanData7 = new BeanDefinitionData(qualifier7, Reflection.getOrCreateKotlinClass(NotificationDataSource.class), null, factory7, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value7 = new BeanDefinitionHolder(beanData7);
        $this$module.indexDefinition(value7);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value7);
        }

        new DefinitionBinding($this$module, value7);


        CategoryRepositoryFactory factory8 = CategoryRepositoryFactory.INSTANCE;
        Qualifier qualifier8 = Qualifiers.INSTANCE.createQualifier();
        // CategoryRepository depends on ItemLoader, NotificationDataSource and ItemSource, all
        // defined earlier in this module.
        BeanDefinitionData beanData8 = new BeanDefinitionData(qualifier8, Reflection.getOrCreateKotlinClass(CategoryRepository.class), null, factory8, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value8 = new BeanDefinitionHolder(beanData8);
        $this$module.indexDefinition(value8);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value8);
        }

        new DefinitionBinding($this$module, value8);


        UploadContentDaoFactory factory9 = UploadContentDaoFactory.INSTANCE;
        Qualifier qualifier9 = Qualifiers.INSTANCE.createQualifier();
        // This DAO lives in this module but is built from NotificationDB, which comes from the
        // database module.
        BeanDefinitionData beanData9 = new BeanDefinitionData(qualifier9, Reflection.getOrCreateKotlinClass(UploadContentDao.class), null, factory9, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder value9 = new BeanDefinitionHolder(beanData9);
        $this$module.indexDefinition(value9);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(value9);
        }

        new DefinitionBinding($this$module, value9);
    }

    /**
     * Called by the module builder; returns Unit as the one-argument function type expects.
     */
    @Override
    public Object invoke(Object module) {
        defineModule((KoinModule) module);
        return UnitSingleton.INSTANCE;
    }

    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(1);
    }
}
