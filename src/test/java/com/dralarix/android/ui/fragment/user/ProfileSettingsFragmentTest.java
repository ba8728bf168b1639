/*
 * Robolectric tests of the profile settings screen. Each test opens the screen through a deep link
 * after storing the user and profile from the server in UserSettings. Most tests then open an edit
 * page by tapping an item. One test saves the private flag and the bio and checks both on the
 * device and on the server. The other tests check that an invalid username or an empty name leaves
 * the submit button unclickable.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.view.SettingsItemView;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
public class ProfileSettingsFragmentTest extends OldScreensTestBase {

    /**
     * Fetches the user's name lookup, which holds both a "user" and a "profile" object, and
     * returns the whole JSON object.
     */
    private JsonObject profile() throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "/v7/auth/user/name/sara/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs in as sara with her stored user and profile and opens the profile settings page. */
    private NavHostFragment openSettings() throws IOException {
        signInAs("sara");
        // profile() is called once for the user and once more for the profile, so the setup makes
        // two requests. Both objects are stored before the activity starts.
        UserSettings.INSTANCE.setUser(new Gson().fromJson(profile().get("user"), User.class));
        UserSettings.INSTANCE.setProfile(new Gson().fromJson(profile().get("profile"), Profile.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/profile_update/?arg=show_chat_item"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileSettingsFragment));
        return host;
    }

    /** Taps an item of the settings page and returns the edit page that it opens. */
    private static Fragment openEditPage(NavHostFragment host, Fragment screen, int itemId) {
        screen.requireView().findViewById(itemId).performClick();
        // The edit page is known only as the fragment that replaces the settings screen as the nav
        // host's current fragment.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != screen));
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void privateFlagAndBioAreSaved() throws IOException {
        NavHostFragment host = openSettings();
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();

        ((SettingsItemView) screen.requireView().findViewById(R.id.privateAccountItem)).setChecked(true);
        // Checking the item is expected to update the stored profile in UserSettings on its own.
        // The server is read only after that local change has appeared.
        assertTrue(waitFor(() -> UserSettings.INSTANCE.getProfile().isPrivate() == Boolean.TRUE));
        assertTrue(profile().getAsJsonObject("profile").get("is_private").getAsBoolean());

        Fragment names = openEditPage(host, screen, R.id.bioItem);
        ((EditText) names.requireView().findViewById(R.id.inputText)).setText("Reads a lot");
        names.requireView().findViewById(R.id.submitButton).performClick();
        // Submitting goes back to the settings screen, and the item then shows the new bio, which
        // the server must also hold.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() == screen));
        assertEquals("Reads a lot", ((SettingsItemView) screen.requireView().findViewById(R.id.bioItem)).getTextValue());
        assertEquals("Reads a lot", profile().getAsJsonObject("profile").get("bio").getAsString());
    }

    @Test
    public void aUsernameWithAnInvalidCharacterInsideCannotBeSubmitted() throws IOException {
        NavHostFragment host = openSettings();
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();

        Fragment names = openEditPage(host, screen, R.id.usernameItem);
        ((EditText) names.requireView().findViewById(R.id.inputText)).setText("sa!ra");
        assertFalse(names.requireView().findViewById(R.id.submitButton).isClickable());
        // The error text is the offending character, a space, and then the string resource. For
        // "sa!ra" this is "! " followed by the invalid_characters text.
        assertEquals("! " + host.getString(R.string.invalid_characters),
                ((TextView) names.requireView().findViewById(R.id.userNameErrorText)).getText().toString());
    }

    @Test
    public void aClearedNameCannotBeSubmitted() throws IOException {
        NavHostFragment host = openSettings();
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();

        Fragment names = openEditPage(host, screen, R.id.profileNameItem);
        ((EditText) names.requireView().findViewById(R.id.inputText)).setText("");
        // An empty name is expected to disable the submit button straight away, with no tap
        // needed.
        assertFalse(names.requireView().findViewById(R.id.submitButton).isClickable());
    }
}
