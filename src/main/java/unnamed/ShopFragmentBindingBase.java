/*
 * Holds the shop screen's views as final fields for a subclass to pass in. These are two buttons,
 * two section layouts and three lists, plus three bindings of included layouts: the two header
 * sections and the toolbar.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.components.CustomMaterialButton;

/** Base of ShopFragmentBinding: the views its layout binds. */
public abstract class ShopFragmentBindingBase extends ViewDataBinding {
    public final CustomMaterialButton btnSearchShop;
    public final CustomMaterialButton btnShopCollections;
    /**
     * These two fields, like toolbarShop, are bindings of included layouts, not views. Their views
     * are reached through the binding, e.g. layoutHeaderProductList's root.
     */
    public final HeaderSectionBinding layoutHeaderContinueShopping;
    public final HeaderSectionBinding layoutHeaderProductList;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final RecyclerView rvContinueShopping;
    public final RecyclerView rvProductCollection;
    public final RecyclerView rvProductList;
    public final ShopHeaderBinding toolbarShop;

    /**
     * Arguments must come in this order. The two buttons, the two headers, the two sections and
     * the three lists each share a type, so swapping a pair still compiles but wires the wrong
     * view.
     */
    protected ShopFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, CustomMaterialButton btnSearchShop, CustomMaterialButton btnShopCollections, HeaderSectionBinding layoutHeaderContinueShopping, HeaderSectionBinding layoutHeaderProductList, LinearLayout firstSection, LinearLayout secondSection, RecyclerView rvContinueShopping, RecyclerView rvProductCollection, RecyclerView rvProductList, ShopHeaderBinding toolbarShop) {
        super(bindingComponent, root, localFieldCount);
        this.btnSearchShop = btnSearchShop;
        this.btnShopCollections = btnShopCollections;
        this.layoutHeaderContinueShopping = layoutHeaderContinueShopping;
        this.layoutHeaderProductList = layoutHeaderProductList;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.rvContinueShopping = rvContinueShopping;
        this.rvProductCollection = rvProductCollection;
        this.rvProductList = rvProductList;
        this.toolbarShop = toolbarShop;
    }
}
