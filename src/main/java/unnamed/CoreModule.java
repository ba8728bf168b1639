package unnamed;

/**
 * Definition lambda for the core module. It registers each API service as a singleton whose
 * instance comes from a shared provider object.
 */
public final class CoreModule extends LambdaBase implements Function1 {

    /**
     * Every block below repeats one pattern: build the definition, index it, queue it for eager
     * creation if the module asks, then bind it. Each type appears once, so a lookup by type alone
     * finds exactly one bean.
     */
    public final void defineModule(KoinModule $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        UserApiServiceFactory factory01 = UserApiServiceFactory.INSTANCE;
        // The null third argument in the next line leaves the definition unnamed. Every lookup in
        // the factories passes null in the same place, so the two must stay in step.
        Qualifier qualifier = Qualifiers.INSTANCE.createQualifier();
        // Singleton kind means the factory runs at most once and its result is reused. The empty
        // list adds no secondary types, so only UserApiService itself resolves to this bean.
        BeanDefinitionData beanData01 = new BeanDefinitionData(qualifier, Reflection.getOrCreateKotlinClass(UserApiService.class), null, factory01, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def = new BeanDefinitionHolder(beanData01);
        $this$module.indexDefinition(def);
        // Only an eager module queues the definition here. Otherwise the bean is created on the
        // first lookup that needs it.
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def);
        }

        // The result is unused; only the effect of constructing the binding is needed.
        new DefinitionBinding($this$module, def);


        ItemApiFactory factory02 = ItemApiFactory.INSTANCE;
        Qualifier qualifier01 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData02 = new BeanDefinitionData(qualifier01, Reflection.getOrCreateKotlinClass(ItemApi.class), null, factory02, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def02 = new BeanDefinitionHolder(beanData02);
        $this$module.indexDefinition(def02);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def02);
        }

        new DefinitionBinding($this$module, def02);


        AuthApiServiceFactory factory03 = AuthApiServiceFactory.INSTANCE;
        Qualifier qualifier02 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData03 = new BeanDefinitionData(qualifier02, Reflection.getOrCreateKotlinClass(AuthApiService.class), null, factory03, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def03 = new BeanDefinitionHolder(beanData03);
        $this$module.indexDefinition(def03);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def03);
        }

        new DefinitionBinding($this$module, def03);


        NotificationListServiceFactory factory04 = NotificationListServiceFactory.INSTANCE;
        Qualifier qualifier03 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData04 = new BeanDefinitionData(qualifier03, Reflection.getOrCreateKotlinClass(NotificationListService.class), null, factory04, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def04 = new BeanDefinitionHolder(beanData04);
        $this$module.indexDefinition(def04);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def04);
        }

        new DefinitionBinding($this$module, def04);


        CommentApiFactory factory05 = CommentApiFactory.INSTANCE;
        Qualifier qualifier04 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData05 = new BeanDefinitionData(qualifier04, Reflection.getOrCreateKotlinClass(CommentApi.class), null, factory05, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def05 = new BeanDefinitionHolder(beanData05);
        $this$module.indexDefinition(def05);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def05);
        }

        new DefinitionBinding($this$module, def05);


        ExtraApiServiceFactory factory06 = ExtraApiServiceFactory.INSTANCE;
        Qualifier qualifier05 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData06 = new BeanDefinitionData(qualifier05, Reflection.getOrCreateKotlinClass(ExtraApiService.class), null, factory06, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def06 = new BeanDefinitionHolder(beanData06);
        $this$module.indexDefinition(def06);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def06);
        }

        new DefinitionBinding($this$module, def06);


        HashtagApiFactory factory07 = HashtagApiFactory.INSTANCE;
        Qualifier qualifier06 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData07 = new BeanDefinitionData(qualifier06, Reflection.getOrCreateKotlinClass(HashtagApi.class), null, factory07, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def07 = new BeanDefinitionHolder(beanData07);
        $this$module.indexDefinition(def07);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def07);
        }

        new DefinitionBinding($this$module, def07);


        MiscApiServiceFactory factory08 = MiscApiServiceFactory.INSTANCE;
        Qualifier qualifier07 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData08 = new BeanDefinitionData(qualifier07, Reflection.getOrCreateKotlinClass(MiscApiService.class), null, factory08, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def08 = new BeanDefinitionHolder(beanData08);
        $this$module.indexDefinition(def08);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def08);
        }

        new DefinitionBinding($this$module, def08);


        CollectionApiFactory factory09 = CollectionApiFactory.INSTANCE;
        Qualifier qualifier08 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData09 = new BeanDefinitionData(qualifier08, Reflection.getOrCreateKotlinClass(CollectionApi.class), null, factory09, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def09 = new BeanDefinitionHolder(beanData09);
        $this$module.indexDefinition(def09);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def09);
        }

        new DefinitionBinding($this$module, def09);


        DirectApiServiceFactory factory10 = DirectApiServiceFactory.INSTANCE;
        Qualifier qualifier09 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData10 = new BeanDefinitionData(qualifier09, Reflection.getOrCreateKotlinClass(DirectApiService.class), null, factory10, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def10 = new BeanDefinitionHolder(beanData10);
        $this$module.indexDefinition(def10);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def10);
        }

        new DefinitionBinding($this$module, def10);


        StoryApiServiceFactory factory11 = StoryApiServiceFactory.INSTANCE;
        Qualifier qualifier10 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData11 = new BeanDefinitionData(qualifier10, Reflection.getOrCreateKotlinClass(StoryApiService.class), null, factory11, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def11 = new BeanDefinitionHolder(beanData11);
        $this$module.indexDefinition(def11);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def11);
        }

        new DefinitionBinding($this$module, def11);


        // UploadApi comes from the upload provider, not from the shared client the other services
        // use.
        UploadApiFactory factory12 = UploadApiFactory.INSTANCE;
        Qualifier qualifier11 = Qualifiers.INSTANCE.createQualifier();
        BeanDefinitionData beanData12 = new BeanDefinitionData(qualifier11, Reflection.getOrCreateKotlinClass(UploadApi.class), null, factory12, BeanKind.Singleton, CollectionUtils.emptyList());
        BeanDefinitionHolder def12 = new BeanDefinitionHolder(beanData12);
        $this$module.indexDefinition(def12);
        if ($this$module.isCreatedAtStart()) {
            $this$module.indexCreatedAtStart(def12);
        }

        new DefinitionBinding($this$module, def12);
    }

    /**
     * Called by the module builder. The Unit result is what the one-argument function type
     * returns.
     */
    @Override
    public Object invoke(Object module) {
        defineModule((KoinModule) module);
        return UnitSingleton.INSTANCE;
    }

    public static final CoreModule INSTANCE = new CoreModule();

    public CoreModule() {
        // Arity 1 matches the single module argument taken by invoke.
        super(1);
    }
}
