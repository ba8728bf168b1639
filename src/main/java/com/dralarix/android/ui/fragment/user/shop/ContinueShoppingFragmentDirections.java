/*
 * Builds the navigation directions from the continue-shopping screen to the product details
 * screen, carrying one product id. Callers get them from the shared Companion. The navigation
 * library then uses getActionId to pick the action and getArguments for the Bundle the details
 * screen receives.
 */
package com.dralarix.android.ui.fragment.user.shop;

import android.os.Bundle;

import com.dralarix.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ContinueShoppingFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections actionContinueShoppingFragmentToShopProductDetailsFragment(
                int productId) {
            // Returns a new object on each call; two calls with the same productId still compare
            // equal.
            return new ActionContinueShoppingFragmentToShopProductDetailsFragment(productId);
        }

        public Companion() {}
    }

    public static final class ActionContinueShoppingFragmentToShopProductDetailsFragment implements NavDirections {
        public final int productId;

        public final int actionId;

        public ActionContinueShoppingFragmentToShopProductDetailsFragment(int productId) {
            this.productId = productId;
            actionId = R.id.action_continueShoppingFragment_to_shopProductDetailsFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The destination looks the id up by this key, so "productId" has to stay in step with
            // that destination's argument name.
            __outBundle.putInt("productId", this.productId);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Equal only for the same class and the same productId; actionId comes from one constant
         * in the constructor, so comparing it would add nothing.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContinueShoppingFragmentToShopProductDetailsFragment that = (ActionContinueShoppingFragmentToShopProductDetailsFragment) object;
            if (this.productId != that.productId) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Hashes productId alone, matching equals; for example, productId 7 gives
            // Integer.hashCode(7) = 7.
            return Integer.hashCode(productId);
        }

        public String toString() {
            return "ActionContinueShoppingFragmentToShopProductDetailsFragment(productId=" + productId + ")";
        }
    }
}
