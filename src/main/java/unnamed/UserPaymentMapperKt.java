/*
 * Maps a User to a UserPayment by copying its id and username. A null user is rejected by the
 * parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.dralarix.android.ui.iab.UserPayment;
import com.dralarix.database.model.user.User;

public abstract class UserPaymentMapperKt {

    public static final UserPayment toUserPayment(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        return new UserPayment(user.getId(), user.getUsername());
    }
}
