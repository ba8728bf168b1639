/*
 * Picks the badge icon for a user from the sign of the user's first badge and shows it in the
 * given ImageView.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import com.dralarix.android.R;
import com.dralarix.database.model.user.Badges;
import com.dralarix.database.model.user.User;

import java.util.List;

public final class UserTickBadgeBinder {
   public final User user;
   public final ImageView userTickImageView;

   public UserTickBadgeBinder(User user, ImageView userTickImageView) {
      super();
      Intrinsics.checkNotNullParameter(user, "user");
      Intrinsics.checkNotNullParameter(userTickImageView, "userTickImageView");
      this.user = user;
      this.userTickImageView = userTickImageView;
   }

   public final void updateBadgeImage() {
      List<Badges> badges = this.user.getBadges();
      // With no badge list or an empty one the image view is left as it is.
      if (!(badges == null || badges.isEmpty())) {
         List<Badges> currentBadges = this.user.getBadges();
         Badges firstBadge;
         String sign;
         // Only the first badge is looked at; a null first entry is treated like a missing sign.
         if (currentBadges != null && (firstBadge = currentBadges.get(0)) != null) {
            sign = firstBadge.getSign();
         } else {
            sign = null;
         }

         if (sign != null) {
            // Switches on the string hash and then confirms with equals, so another string with a
            // colliding hash falls through to the default.
            switch(sign.hashCode()) {
            case -2104264701:
               if (sign.equals("shop_blue")) {
                  this.userTickImageView.setImageResource(R.drawable.ic_shop_official);
                  return;
               }
               break;
            case -802915206:
               if (sign.equals("shop_green")) {
                  this.userTickImageView.setImageResource(R.drawable.ic_shop);
                  return;
               }
               break;
            case -77196868:
               if (sign.equals("tick_blue")) {
                  this.userTickImageView.setImageResource(R.drawable.ic_tick_official);
                  return;
               }
            }
         }

         // Unmatched or null signs, as well as tick_blue, all end with the official tick.
         this.userTickImageView.setImageResource(R.drawable.ic_tick_official);
      }
   }
}
