/*
 * Combines a property type with a one-argument function and exposes a getter source.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Resolver extends KProperty, Function1 {

    interface Source extends PropertyGetter, Function1 {}

    Source getSource();

    Object get(Object input);
}
