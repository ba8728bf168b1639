/*
 * Opens the challenge list as the signed-in user, taps the first challenge, confirms its dialog,
 * and starts CategoryActivity from the intent the list launched. It then waits until the category
 * list has items. Before any of this, a plain HTTP call sets the user's name and family on the
 * test server, and the stream is closed at once because only the request's effect is needed.
 */
package com.dralarix.challenge.activities;

import android.content.Intent;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends OldScreensTestBase {

    @Test
    public void theRunningChallengeOpensTheQuizCategories() throws Exception {
        signInAs("sara");
        // The profile is updated before the list activity is built, so any server data the screens
        // read already includes the name.
        new URL(server.baseUrl() + "/updateUserData?token=" + UserConfig.getClientToken() + "&name=Sara&family=Ahmadi").openStream().close();
        ChallengeListActivity home = Robolectric.buildActivity(ChallengeListActivity.class).setup().get();
        RecyclerView challenges = home.findViewById(R.id.main_list);
        assertTrue(waitFor(() -> challenges.getChildCount() > 0));
        challenges.getChildAt(0).findViewById(R.id.root_challenge_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Robolectric records the launch without performing it. CategoryActivity is therefore
        // built here from the recorded intent so that it receives the extras the list put in.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }
}
