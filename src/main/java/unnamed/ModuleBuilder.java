/*
 * Builds a DependencyModule with the given includeProviders flag, runs the declaration block on
 * it, then returns the same module.
 */
package unnamed;

public abstract class ModuleBuilder {
    public static final DependencyModule buildModule(boolean includeProviders, Function1<? super DependencyModule, UnitSingleton> moduleDeclaration) {
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        DependencyModule module = new DependencyModule(includeProviders);
        moduleDeclaration.invoke(module);
        return module;
    }

    public static DependencyModule buildModule$default(boolean z, Function1 function1, int i, Object obj) {
        DependencyModule moduleBuildModule;
        // Bit 0 of the mask marks includeProviders as omitted, so mask 1 calls buildModule(false,
        // function1); other bits are ignored.
        if ((i & 1) != 0) {
            z = false;
        }
        moduleBuildModule = buildModule(z, function1);
        return moduleBuildModule;
    }
}
