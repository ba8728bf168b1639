/*
 * Flattens Koin modules with their nested includes into one insertion-ordered set, and raises
 * Koin's definition override error for a duplicate definition.
 */
package unnamed;

import org.koin.core.module.Module;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.koin.core.error.DefinitionOverrideException;

public abstract class KoinModuleUtils {
    public static final Set<Module> collectModules(List<Module> list) {
        Set<Module> set = new LinkedHashSet<>();
        collectModulesInto(list, set);
        return set;
    }

    public static final void collectModulesInto(List<Module> list, Set<Module> set) {
        // Depth-first: each module is added before its includes, so a list [A] where A includes B
        // yields A, B.
        for (Module module : list) {
            set.add(module);
            collectModulesInto(module.getIncludes(), set);
        }
    }

    public static final void throwOverrideException(DefinitionFactory factory, String mapping) {
        // sneakyThrow never returns; wrapping it in throw lets this method end without a return
        // path.
        throw sneakyThrow(new DefinitionOverrideException("Already existing definition for " + factory.getDefinition() + " at " + mapping));
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
