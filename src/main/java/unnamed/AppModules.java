/*
 * Holds the seven Koin modules of the app. Each is built once when the class is initialised and is
 * returned unchanged by its static getter. Each module comes from handing one definition lambda,
 * such as CoreModule or RepositoryModule, to the Koin module DSL, which applies it to a fresh
 * Module. Definitions in one module look up types defined in another, so the modules are meant to
 * be loaded into one Koin instance together.
 */
package unnamed;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {

    public static final Module getCoreModule() {
        return coreModule;
    }

    public static final Module getDatabaseModule() {
        return databaseModule;
    }

    public static final Module getRepositoryModule() {
        return repositoryModule;
    }

    public static final Module getSyncModule() {
        return syncModule;
    }

    public static final Module getSourceModule() {
        return sourceModule;
    }

    public static final Module getMediaModule() {
        return mediaModule;
    }

    public static final Module getSettingsModule() {
        return settingsModule;
    }

    public static final Module coreModule;

    public static final Module sourceModule;

    public static final Module syncModule;

    public static final Module settingsModule;

    public static final Module databaseModule;

    public static final Module mediaModule;

    public static final Module repositoryModule;

    static {
        // module$default is Kotlin's default-argument bridge. Mask 1 makes the first parameter
        // take its default, so the false passed here is ignored and the DSL's own createdAtStart
        // default applies.
        coreModule = ModuleDSLKt.module$default(false, CoreModule.INSTANCE, 1, null);
        sourceModule = ModuleDSLKt.module$default(false, SourceModule.INSTANCE, 1, null);
        syncModule = ModuleDSLKt.module$default(false, SyncModule.INSTANCE, 1, null);
        settingsModule = ModuleDSLKt.module$default(false, SettingsModule.INSTANCE, 1, null);
        databaseModule = ModuleDSLKt.module$default(false, DatabaseModule.INSTANCE, 1, null);
        mediaModule = ModuleDSLKt.module$default(false, MediaModule.INSTANCE, 1, null);
        repositoryModule = ModuleDSLKt.module$default(false, RepositoryModule.INSTANCE, 1, null);
    }
}
