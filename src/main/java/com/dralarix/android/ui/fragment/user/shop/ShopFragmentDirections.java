/*
 * Builds the two navigation directions that leave the shop screen. One goes to product details and
 * carries a product id; the other goes to collection details and carries a selected collection id.
 * Callers get both from the shared Companion. The navigation library uses getActionId to pick the
 * action and getArguments for the Bundle handed to the destination. Both classes are immutable
 * values whose equals and hashCode depend only on their single argument.
 */
package com.dralarix.android.ui.fragment.user.shop;

import android.os.Bundle;

import com.dralarix.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ShopFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new object on each call; two calls with the same productId still compare
         * equal.
         */
        public final NavDirections actionShopFragmentToShopProductDetailsFragment(int productId) {
            return new ActionShopFragmentToShopProductDetailsFragment(productId);
        }

        public final NavDirections actionShopFragmentToShopCollectionDetailsFragment(
                int selectedCollection) {
            // The collection id travels under the key "selectedCollection", not "productId".
            return new ActionShopFragmentToShopCollectionDetailsFragment(selectedCollection);
        }

        public Companion() {}
    }

    public static final class ActionShopFragmentToShopProductDetailsFragment implements NavDirections {
        public final int productId;

        public final int actionId;

        public ActionShopFragmentToShopProductDetailsFragment(int productId) {
            this.productId = productId;
            actionId = R.id.action_shopFragment_to_shopProductDetailsFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The product details destination reads its argument by this key, so "productId" has
            // to stay in step with that destination's argument name.
            __outBundle.putInt("productId", this.productId);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Equal only for the same class and the same productId. A product-details direction and a
         * collection-details direction holding the same number are never equal, because the class
         * check fails first.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShopFragmentToShopProductDetailsFragment that = (ActionShopFragmentToShopProductDetailsFragment) object;
            if (this.productId != that.productId) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Hash follows equals: only the argument is hashed, so productId 7 gives
            // Integer.hashCode(7) = 7.
            return Integer.hashCode(productId);
        }

        public String toString() {
            return "ActionShopFragmentToShopProductDetailsFragment(productId=" + productId + ")";
        }
    }

    public static final class ActionShopFragmentToShopCollectionDetailsFragment implements NavDirections {
        public final int selectedCollection;

        public final int actionId;

        public ActionShopFragmentToShopCollectionDetailsFragment(
                int selectedCollection) {
            this.selectedCollection = selectedCollection;
            actionId = R.id.action_shopFragment_to_shopCollectionDetailsFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Stored under "selectedCollection", the name the collection details destination
            // reads, so the key has to stay in step with that destination.
            __outBundle.putInt("selectedCollection", this.selectedCollection);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Compares only selectedCollection; actionId is the same constant for every instance of
         * this class.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShopFragmentToShopCollectionDetailsFragment that = (ActionShopFragmentToShopCollectionDetailsFragment) object;
            if (this.selectedCollection != that.selectedCollection) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Hashes selectedCollection alone, in line with equals, so equal directions give equal
            // hash codes.
            return Integer.hashCode(selectedCollection);
        }

        public String toString() {
            return "ActionShopFragmentToShopCollectionDetailsFragment(selectedCollection=" + selectedCollection + ")";
        }
    }
}
