/*
 * Supplies the ViewModelProvider.Factory used to create image-edit view models. The owner is held
 * as a Lazy and resolved only when a factory is requested.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class ImageEditFactoryProvider extends Lambda implements Function0 {
    public final ImageEditFragment fragment;
    public final Lazy owner;

    public ImageEditFactoryProvider(ImageEditFragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    // Uses the owner's default factory when it has one, otherwise the fragment's
    @Override
    public final Object invoke() {
        // Resolving the Lazy here rather than in the constructor keeps the owner from being
        // created until a view model is first requested.
        ViewModelStoreOwner storeOwner = FragmentViewModelKt.lazyToViewModel(this.owner);
        // Owners that don't implement HasDefaultViewModelProviderFactory become null here; so does
        // an owner whose factory is null on the next line, and both fall through to the fragment's
        // factory.
        HasDefaultViewModelProviderFactory $this$defaultViewModelFactory$lifecycle_viewmodel_release = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        ViewModelProvider.Factory factory;
        if ($this$defaultViewModelFactory$lifecycle_viewmodel_release != null && (factory = $this$defaultViewModelFactory$lifecycle_viewmodel_release.getDefaultViewModelProviderFactory()) != null) {
            return factory;
        } else {
            factory = this.fragment.getDefaultViewModelProviderFactory();
            return factory;
        }
    }
}
