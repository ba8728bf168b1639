/*
 * Finds the module name of a continuation's class by reflection through Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name. The three Method handles are looked up once and
 * kept in a static cache, which all later calls reuse. If the lookup fails, a shared sentinel with
 * null methods is cached instead and every later call returns null at once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class ModuleNameResolver {
    /**
     * Null until the first lookup; afterwards holds either the found methods or NO_METHODS.
     */
    public static ModuleMethods cache;
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();
    /**
     * Sentinel compared by reference in getModuleName; it means module lookup is unavailable.
     */
    public static final ModuleMethods NO_METHODS = new ModuleMethods((Method)null, (Method)null, (Method)null);

    public final ModuleMethods lookupMethods(BaseContinuation continuation) {
        ModuleMethods methods;
        try {
            Method getModule = Class.class.getDeclaredMethod("getModule");
            // The module types are loaded through the continuation's own class loader.
            Method getDescriptor = continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            Method name = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            methods = cache = new ModuleMethods(getModule, getDescriptor, name);
        } catch (Exception e) {
            // Any exception, for example a class missing on the runtime, caches the sentinel, so
            // the lookup is not retried.
            methods = cache = NO_METHODS;
        }

        return methods;
    }

    public final String getModuleName(BaseContinuation continuation) {
        try {
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ModuleMethods methods = cache;
            if (methods == null) {
                methods = this.lookupMethods(continuation);
            }

            if (methods == NO_METHODS) {
                return null;
            } else {
                Method getModule = methods.getModuleMethod;
                Object name = null;
                Object value;
                if (getModule != null) {
                    Object[] noArgs = new Object[0];
                    // getModule is called on the continuation's Class object, which yields its
                    // module.
                    value = getModule.invoke(continuation.getClass(), Arrays.copyOf(noArgs, noArgs.length));
                } else {
                    value = null;
                }

                // Each step returns null as soon as a previous result is null, so a class with no
                // module or descriptor yields null.
                if (value == null) {
                    return null;
                } else {
                    Method getDescriptor = methods.getDescriptorMethod;
                    Object[] noArgs;
                    if (getDescriptor != null) {
                        noArgs = new Object[0];
                        value = getDescriptor.invoke(value, Arrays.copyOf(noArgs, noArgs.length));
                    } else {
                        value = null;
                    }

                    if (value == null) {
                        return null;
                    } else {
                        Method nameMethod = methods.nameMethod;
                        if (nameMethod != null) {
                            noArgs = new Object[0];
                            value = nameMethod.invoke(value, Arrays.copyOf(noArgs, noArgs.length));
                        } else {
                            value = null;
                        }

                        // Only a String result is returned; any other value leaves name null.
                        if (value instanceof String) {
                            name = value;
                        }

                        return (String)name;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException are thrown as is, unwrapped,
            // even though they are checked.
            throw rethrow(thrown);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ModuleMethods {
        public final Method getModuleMethod;
        public final Method getDescriptorMethod;
        public final Method nameMethod;

        public ModuleMethods(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.nameMethod = nameMethod;
        }
    }
}
