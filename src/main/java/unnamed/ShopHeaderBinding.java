/*
 * View binding for a shop header: a ConstraintLayout root holding an avatar image, a back button,
 * a menu button and a username text. bind looks up the four children by id in a fixed order and
 * builds the binding only when all of them are found. getRoot returns the root the binding was
 * built on.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public final class ShopHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarShop;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final AppCompatImageButton ivMenuShop;

  @NonNull
  public final CustomTextView tvUsernameShop;

  public ShopHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatarShop,
      @NonNull ImageButton ivBack, @NonNull AppCompatImageButton ivMenuShop,
      @NonNull CustomTextView tvUsernameShop) {
    this.rootView = rootView;
    this.ivAvatarShop = ivAvatarShop;
    this.ivBack = ivBack;
    this.ivMenuShop = ivMenuShop;
    this.tvUsernameShop = tvUsernameShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it identifies the missing
    // view.
    int id;
    // Any break leaves this block and falls through to the exception below; the successful path
    // returns from inside the block.
    missingId: {
      id = R.id.iv_avatar_shop;
      ImageView ivAvatarShop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarShop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageButton ivBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_menu_shop;
      AppCompatImageButton ivMenuShop = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuShop == null) {
        break missingId;
      }

      id = R.id.tv_username_shop;
      CustomTextView tvUsernameShop = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameShop == null) {
        break missingId;
      }

      // The root is not looked up but cast, so a root of any other type fails with a
      // ClassCastException.
      return new ShopHeaderBinding((ConstraintLayout) rootView, ivAvatarShop, ivBack, ivMenuShop,
          tvUsernameShop);
    }
    // getResourceName gives the full package:type/entry name, so for a missing back button the
    // message names the iv_back entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
