/*
 * Supplies the single navigation action from the profile screen to the story history screen
 * through the shared Companion; the directions carry the action id and no arguments.
 */
package com.dralarix.android.ui.fragment.user;

import com.dralarix.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.navigation.NavDirections;

public abstract class ProfileFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections actionProfileFragmentToStoryHistoryFragment() {
            return new ActionOnlyNavDirections(R.id.action_ProfileFragment_to_StoryHistoryFragment);
        }

        public Companion() {}
    }
}
