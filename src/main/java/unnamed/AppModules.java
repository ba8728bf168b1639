package unnamed;

/**
 * Holds one module per area, each built once when this class is first loaded. Beans in one module
 * look up types defined in others, so all of them must be loaded together.
 */
public abstract class AppModules {

    public static final KoinModule getCoreModule() {
        return coreModule;
    }

    public static final KoinModule getDatabaseModule() {
        return databaseModule;
    }

    public static final KoinModule getRepositoryModule() {
        return repositoryModule;
    }

    public static final KoinModule getSyncModule() {
        return syncModule;
    }

    public static final KoinModule getSourceModule() {
        return sourceModule;
    }

    public static final KoinModule getMediaModule() {
        return mediaModule;
    }

    public static final KoinModule getSettingsModule() {
        return settingsModule;
    }

    public static final KoinModule coreModule;

    public static final KoinModule sourceModule;

    public static final KoinModule syncModule;

    public static final KoinModule settingsModule;

    public static final KoinModule databaseModule;

    public static final KoinModule mediaModule;

    public static final KoinModule repositoryModule;

    static {
        // Building only records definitions and creates no instances, so the order of these calls
        // does not matter.
        coreModule = ModuleBuilder.buildModule$default(false, CoreModule.INSTANCE, 1, null);
        sourceModule = ModuleBuilder.buildModule$default(false, SourceModule.INSTANCE, 1, null);
        syncModule = ModuleBuilder.buildModule$default(false, SyncModule.INSTANCE, 1, null);
        settingsModule = ModuleBuilder.buildModule$default(false, SettingsModule.INSTANCE, 1, null);
        databaseModule = ModuleBuilder.buildModule$default(false, DatabaseModule.INSTANCE, 1, null);
        mediaModule = ModuleBuilder.buildModule$default(false, MediaModule.INSTANCE, 1, null);
        repositoryModule = ModuleBuilder.buildModule$default(false, RepositoryModule.INSTANCE, 1, null);
    }
}
