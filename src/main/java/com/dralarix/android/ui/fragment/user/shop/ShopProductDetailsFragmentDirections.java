/*
 * Builds the directions for the product details screen's self action, which carries a product id
 * to a fresh product details destination. The shared Companion is the entry point. getActionId
 * supplies the self action's id, and getArguments wraps the id in a Bundle for the destination.
 */
package com.dralarix.android.ui.fragment.user.shop;

import android.os.Bundle;

import com.dralarix.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ShopProductDetailsFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections actionShopProductDetailsFragmentSelf(int productId) {
            // Returns a new object on each call, holding only the id given; the action id is fixed
            // by the class.
            return new ActionShopProductDetailsFragmentSelf(productId);
        }

        public Companion() {}
    }

    public static final class ActionShopProductDetailsFragmentSelf implements NavDirections {
        public final int productId;

        public final int actionId;

        public ActionShopProductDetailsFragmentSelf(int productId) {
            this.productId = productId;
            actionId = R.id.action_shopProductDetailsFragment_self;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Uses "productId", the same key as every other shop directions class in this package
            // that targets product details. The screen therefore reads its id the same way
            // whichever action opened it.
            __outBundle.putInt("productId", this.productId);
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        /**
         * Equality and hashing depend on productId alone, so two self directions for product 5 are
         * equal and both hash to 5.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShopProductDetailsFragmentSelf that = (ActionShopProductDetailsFragmentSelf) object;
            if (this.productId != that.productId) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return Integer.hashCode(productId);
        }

        public String toString() {
            return "ActionShopProductDetailsFragmentSelf(productId=" + productId + ")";
        }
    }
}
