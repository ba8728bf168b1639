/*
 * Builds the navigation directions from the shop product list screen to the product details
 * screen, carrying the selected product's id. Callers go through the shared Companion. The
 * navigation library takes the action from getActionId and the destination's arguments from the
 * Bundle that getArguments builds.
 */
package com.dralarix.android.ui.fragment.user.shop.product_list;

import android.os.Bundle;

import com.dralarix.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ShopProductListFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections actionShopProductListFragmentToShopProductDetailsFragment(
                int productId) {
            // Returns a new object on each call; equal ids give equal objects even though the
            // instances differ.
            return new ActionShopProductListFragmentToShopProductDetailsFragment(productId);
        }

        public Companion() {}
    }

    public static final class ActionShopProductListFragmentToShopProductDetailsFragment implements NavDirections {
        public final int productId;

        public final int actionId;

        public ActionShopProductListFragmentToShopProductDetailsFragment(int productId) {
            this.productId = productId;
            actionId = R.id.action_shopProductListFragment_to_shopProductDetailsFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The product details destination reads its argument by this key, so "productId" has
            // to stay in step with it.
            __outBundle.putInt("productId", this.productId);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Equal only for this exact class and the same productId; actionId is one constant per
         * class, so it is not compared.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShopProductListFragmentToShopProductDetailsFragment that = (ActionShopProductListFragmentToShopProductDetailsFragment) object;
            if (this.productId != that.productId) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Hashes productId alone, in line with equals; productId 3 gives 3.
            return Integer.hashCode(productId);
        }

        public String toString() {
            return "ActionShopProductListFragmentToShopProductDetailsFragment(productId=" + productId + ")";
        }
    }
}
