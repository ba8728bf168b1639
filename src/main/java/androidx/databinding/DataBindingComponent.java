package androidx.databinding;

/**
 * The data-binding component that the build tools generate for an app. This app's binding
 * adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
