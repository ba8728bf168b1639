/*
 * Exposes a collection screen's views: a filter button, the avatar, cover and share images, the
 * product list and its count, the title texts and an included shop header. Each is a final field
 * the constructor assigns once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Base of CollectionBinding: the views its layout binds. */
public abstract class BaseCollectionBinding extends ViewDataBinding {
    public final CustomMaterialButton btnFilter;
    public final ImageView ivAvatarCollection;
    public final ImageView ivImageCollection;
    public final ImageView ivShareCollection;
    /**
     * Only the RecyclerView is stored; no adapter or layout manager is set here, so the code using
     * this binding has to attach them.
     */
    public final RecyclerView rvProductListCollection;
    /**
     * The included shop header has a binding of its own, reached through this field.
     */
    public final ShopHeaderBinding toolbarShop;
    public final CustomTextView tvProductCountCollection;
    public final CustomTextView tvTitle;
    public final CustomTextView tvSubtitle;

    protected BaseCollectionBinding(Object bindingComponent, View root, int localFieldCount, CustomMaterialButton btnFilter, ImageView ivAvatarCollection, ImageView ivImageCollection, ImageView ivShareCollection, RecyclerView rvProductListCollection, ShopHeaderBinding toolbarShop, CustomTextView tvProductCountCollection, CustomTextView tvTitle, CustomTextView tvSubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnFilter = btnFilter;
        this.ivAvatarCollection = ivAvatarCollection;
        this.ivImageCollection = ivImageCollection;
        this.ivShareCollection = ivShareCollection;
        this.rvProductListCollection = rvProductListCollection;
        this.toolbarShop = toolbarShop;
        this.tvProductCountCollection = tvProductCountCollection;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
