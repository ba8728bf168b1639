/*
 * Checks ProfileActivity's follow and unfollow buttons against the server. The test takes reza's
 * id from a sign-in, signs in as dralarix and opens reza's profile. After each click it polls
 * reza's followers endpoint until the quoted username "dralarix" appears, then until it is gone.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.networks.NetworkRequestsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends OldScreensTestBase {

    @Test
    public void followAndUnfollowChangeTheServersFollowersList() {
        // signIn for reza is only used to read the id; the signInAs call after it makes dralarix
        // the current user, so these two calls must stay in this order.
        String reza = signIn("reza", "password").User.Id;
        signInAs("dralarix");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("username", "reza")).setup().get();
        View follow = activity.findViewById(R.id.profile_button_follow);
        // The click must wait until the follow button is visible.
        assertTrue(waitFor(() -> follow.getVisibility() == View.VISIBLE));

        follow.performClick();
        assertTrue(waitFor(() -> followers(reza).contains("\"dralarix\"")));
        activity.findViewById(R.id.profile_button_unfollow).performClick();
        assertTrue(waitFor(() -> !followers(reza).contains("\"dralarix\"")));
    }

    /**
     * Returns an empty string when no answer arrives, so the contains checks evaluate to false
     * instead of throwing.
     */
    private String followers(String userId) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getUsers(server.baseUrl() + "/api/v6/auth/followers/" + userId + "/",
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0] == null ? "" : answer[0];
    }
}
