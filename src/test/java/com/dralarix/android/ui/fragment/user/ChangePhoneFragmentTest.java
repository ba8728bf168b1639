/*
 * Robolectric tests of the two-step change-phone screen. A single field and submit button first
 * take the new number and then its confirmation code. The view model's state LiveData marks the
 * step: TRUE means the code step and FALSE means the phone step. openAndSendPhone runs the first
 * step and leaves the screen on the code step for each test.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneFragmentTest extends OldScreensTestBase {

    /** Signs in, opens the change-phone page and sends the new number; the page then asks for its code. */
    private MainActivity openAndSendPhone() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.changePhoneFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChangePhoneFragment));
        ChangePhoneFragment screen = (ChangePhoneFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        screen.getBinding().phoneAndCodeEditText.setText("09127654321");
        screen.getBinding().submitButton.performClick();
        // Boolean.TRUE.equals also copes with a null value before the first update, so the wait
        // simply keeps polling until the number is accepted.
        assertTrue(waitFor(() -> Boolean.TRUE.equals(screen.getViewModel().getStateLiveData().getValue())));
        return activity;
    }

    @Test
    public void newPhoneIsConfirmedWithItsCode() throws IOException {
        MainActivity activity = openAndSendPhone();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        ChangePhoneFragment screen = (ChangePhoneFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The code is read from the test server for the number sent in the first step, then
        // submitted through the same field.
        screen.getBinding().phoneAndCodeEditText.setText(server.lastCodeFor("09127654321"));
        screen.getBinding().submitButton.performClick();
        // A confirmed code leaves the screen, so the wait passes once the nav host's current
        // fragment is no longer this one.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != screen));

        try (InputStream in = new URL(server.baseUrl() + "/v7/auth/user/name/sara/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            String profile = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The server profile must now report the new number under profile.phone_number.
            assertEquals("09127654321", JsonParser.parseString(profile).getAsJsonObject().getAsJsonObject("profile").get("phone_number").getAsString());
        }
    }

    @Test
    public void backOnTheCodeStepReturnsToThePhoneStep() {
        MainActivity activity = openAndSendPhone();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        ChangePhoneFragment screen = (ChangePhoneFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Back on the code step is expected to switch the state to FALSE and keep the same
        // fragment on screen, not to pop the page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> Boolean.FALSE.equals(screen.getViewModel().getStateLiveData().getValue())));
        assertSame(screen, host.getChildFragmentManager().getPrimaryNavigationFragment());
    }
}
