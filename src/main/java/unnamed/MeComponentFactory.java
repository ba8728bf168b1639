/*
 * Builds component definitions that yield TextPair key/value entries. createDefinition registers a
 * fixed pair. createFactory declares a required Context dependency and defers the value, which is
 * produced by the formatter once the container resolves the component.
 */
package unnamed;

import android.content.Context;

public abstract class MeComponentFactory {

    public interface KeyFormatter {
        String format(Object el);
    }

    public static ComponentDefinition createDefinition(String key, String value) {
        TextPair pair = TextPair.of(key, value);
        return ComponentDefinition.ofValue(pair, TextPair.class);
    }

    public static ComponentDefinition createFactory(String key, KeyFormatter keyFormatter) {
        return ComponentDefinition.builder(TextPair.class).add(Dependency.required(Context.class))
                .factory(componentContainer -> createComponent(key, keyFormatter, componentContainer)).build();
    }

    public static TextPair createComponent(String key, KeyFormatter keyFormatter, ComponentContainer componentContainer) {
        // Context is read from the container, which relies on the required dependency declared in
        // createFactory. The formatter receives that Context as its Object argument.
        return TextPair.of(key, keyFormatter.format((Context) componentContainer.get(Context.class)));
    }
}
