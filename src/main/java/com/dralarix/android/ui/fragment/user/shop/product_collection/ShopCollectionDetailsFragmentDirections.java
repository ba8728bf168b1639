/*
 * Builds the navigation directions from the collection details screen to the product details
 * screen, carrying the chosen product's id. Callers get them through the shared Companion. The
 * navigation library reads getActionId for the action and getArguments for the Bundle the product
 * details screen receives.
 */
package com.dralarix.android.ui.fragment.user.shop.product_collection;

import android.os.Bundle;

import com.dralarix.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ShopCollectionDetailsFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections actionShopCollectionDetailsFragmentToShopProductDetailsFragment(
                int productId) {
            // Returns a new object on each call; the only input is the product id, and the action
            // id is set by the constructor.
            return new ActionShopCollectionDetailsFragmentToShopProductDetailsFragment(productId);
        }

        public Companion() {}
    }

    public static final class ActionShopCollectionDetailsFragmentToShopProductDetailsFragment implements NavDirections {
        public final int productId;

        public final int actionId;

        public ActionShopCollectionDetailsFragmentToShopProductDetailsFragment(
                int productId) {
            this.productId = productId;
            actionId = R.id.action_shopCollectionDetailsFragment_to_shopProductDetailsFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The product details destination reads its argument by this key, so "productId" has
            // to match it, as it does in the other shop directions.
            __outBundle.putInt("productId", this.productId);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Two instances are equal only when both are this exact class and hold the same productId;
         * instances of the other directions classes with the same id are not equal.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShopCollectionDetailsFragmentToShopProductDetailsFragment that = (ActionShopCollectionDetailsFragmentToShopProductDetailsFragment) object;
            if (this.productId != that.productId) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Hashes productId alone to stay consistent with equals; for example, productId 12
            // gives 12.
            return Integer.hashCode(productId);
        }

        public String toString() {
            return "ActionShopCollectionDetailsFragmentToShopProductDetailsFragment(productId=" + productId + ")";
        }
    }
}
