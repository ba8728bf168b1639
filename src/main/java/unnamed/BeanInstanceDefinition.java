package unnamed;

public final class BeanInstanceDefinition extends BeanDefinition {

    public BeanInstanceDefinition(BeanDefinitionData beanDefinition) {
        super(beanDefinition);
        Intrinsics.checkNotNullParameter(beanDefinition, "beanDefinition");
    }

    @Override
    public Object createInstance(BeanContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return create(context);
    }
}
