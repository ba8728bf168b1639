/*
 * Kotlin one-argument function object that turns a User into its username. It serves as the name
 * transform when the caption joins follower names.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.database.model.user.User;

public final class UsernameMapper extends Lambda implements Function1 {
    public static final UsernameMapper INSTANCE = new UsernameMapper();

    public UsernameMapper() {
        super(1);
    }

    public final CharSequence usernameOf(User user) {
        Intrinsics.checkNotNullParameter(user, "it");
        // String.valueOf turns a null username into the text "null" instead of failing.
        return String.valueOf(user.getUsername());
    }

    @Override
    public Object invoke(Object obj) {
        // The cast to User throws for any other argument type.
        return usernameOf((User) obj);
    }
}
