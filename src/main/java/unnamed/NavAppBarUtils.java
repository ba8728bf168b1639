/*
 * Null-checks a NavController and an AppBarConfiguration, then returns the boolean from the
 * NavigationUI call they are passed to.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavController;

public abstract class NavAppBarUtils {
    public static final boolean isAppBarConfigured(NavController navController, AppBarConfiguration appBarConfiguration) {
        Intrinsics.checkNotNullParameter(navController, "<this>");
        Intrinsics.checkNotNullParameter(appBarConfiguration, "appBarConfiguration");
        return NavigationUI.c(navController, appBarConfiguration);
    }
}
