/*
 * Koin bean definition built from an existing definition, whose instance creation forwards
 * straight to the inherited create.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.BeanDefinition;

public final class BeanInstanceDefinition extends BeanDefinition {

    public BeanInstanceDefinition(BeanDefinition beanDefinition) {
        super(beanDefinition);
        Intrinsics.checkNotNullParameter(beanDefinition, "beanDefinition");
    }

    @Override
    public Object createInstance(BeanContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each request runs create again with the given context, so nothing is cached here.
        return create(context);
    }
}
