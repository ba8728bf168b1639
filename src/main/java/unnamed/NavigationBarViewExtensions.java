/*
 * Connects a navigation bar to a NavController by delegating to NavigationUI after Kotlin-style
 * non-null checks on both arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationBarView;

public abstract class NavigationBarViewExtensions {

    public static final void setupWithNavigation(NavigationBarView $this$setupWithNavigation,
                                                 NavController navController) {

        // Throws if either argument is null, naming "<this>" for the receiver as a Kotlin
        // extension function would.
        Intrinsics.checkNotNullParameter($this$setupWithNavigation, "<this>");
        Intrinsics.checkNotNullParameter(navController, "navController");
        NavigationUI.setupWithNavController($this$setupWithNavigation, navController);
    }
}
