/*
 * A view binding for the shop product list layout that holds the root ConstraintLayout and eight
 * child views found by id. inflate inflates the layout without attaching it, optionally adds the
 * root to the given parent, and then calls bind. bind looks up each required child in a fixed
 * order and returns a binding only when all eight are found. The first missing view stops the
 * search, and its resource name goes into a NullPointerException. The root must itself be a
 * ConstraintLayout, since bind casts the view it receives.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public final class ShopProductListBinding implements ViewBinding {
    public final LinearLayoutCompat footerLayout;
    public final ConstraintLayout headerLayout;
    public final CardView headerCard;
    public final TextView headerLabel;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final EditText searchInput;
    public final AppCompatImageButton searchButton;
    public final CustomTextView shopHeaderText;

    public ShopProductListBinding(
            ConstraintLayout rootLayout,
            RecyclerView recyclerView,
            EditText searchInput,
            AppCompatImageButton searchButton,
            CustomTextView shopHeaderText,
            ConstraintLayout headerLayout,
            CardView headerCard,
            TextView headerLabel,
            LinearLayoutCompat footerLayout
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.shopHeaderText = shopHeaderText;
        this.headerLayout = headerLayout;
        this.headerCard = headerCard;
        this.headerLabel = headerLabel;
        this.footerLayout = footerLayout;
    }

    public static ShopProductListBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup fails it still names the missing
        // view for the error message. For example, if searchButton is absent, id holds
        // R.id.searchButton when the throw is reached.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.searchInput;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.searchButton;
                AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                if (searchButton != null) {
                    id = R.id.shopHeaderText;
                    CustomTextView shopHeaderText = (CustomTextView) ViewBindings.findChildViewById(view, id);
                    if (shopHeaderText != null) {
                        id = R.id.headerLayout;
                        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (headerLayout != null) {
                            id = R.id.headerCard;
                            CardView headerCard = (CardView) ViewBindings.findChildViewById(view, id);
                            if (headerCard != null) {
                                id = R.id.headerLabel;
                                TextView headerLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                if (headerLabel != null) {
                                    id = R.id.footerLayout;
                                    LinearLayoutCompat footerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                    if (footerLayout != null) {
                                        // The view passed in becomes the root, and a root of any
                                        // other type fails here with a ClassCastException.
                                        return new ShopProductListBinding((ConstraintLayout) view, recyclerView, searchInput, searchButton, shopHeaderText, headerLayout, headerCard, headerLabel, footerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/name form, ending in id/headerCard for example.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ShopProductListBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent and does not attach, so the root gets no layout params generated from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    public static ShopProductListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand lets bind receive the
        // inflated root itself. With true, inflate would return the parent instead.
        View root = layoutInflater.inflate(R.layout.shop_product_list, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
