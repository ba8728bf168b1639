/*
 * Tests deep links into MainActivity's navigation graph. resolve asks the package manager which
 * activity the manifest's intent filters choose, and current returns the fragment the
 * NavHostFragment is showing. The first test opens a user link as a new task and waits for
 * ProfileFragment to show that user, then presses back and expects the first tab rather than a
 * finishing activity. The second test submits a phone number in LoginActivity, then checks that
 * the intent it starts resolves to MainActivity and lands on CodeAuthFragment.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.ui.activity.LoginActivity;
import com.dralarix.android.ui.fragment.ProfileFragment;
import com.dralarix.android.ui.fragment.auth.CodeAuthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLinksTest extends OldScreensTestBase {

    /** The activity a device starts for the intent (its manifest's filters). */
    private static String resolve(Intent intent) {
        // resolveActivity returns null when no filter matches, so a link the manifest doesn't
        // accept fails here with a NullPointerException.
        return intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
    }

    private static Fragment current(MainActivity main) {
        // The activity's primary navigation fragment is the NavHostFragment, and its child
        // manager's primary fragment is the destination on screen. The cast fails if the primary
        // fragment is anything else.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void anOutsideLinkOpensItsScreenAndBackShowsTheTabs() {
        signInAs("dralarix");
        // As a device starts a link from outside the app: a task of its own, the graph's start under the screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/?user_name=sara"))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(MainActivity.class.getName(), resolve(link));
        // The login link with is_guest resolves to LoginActivity, not MainActivity, so the filters
        // are expected to tell the two link forms apart.
        assertEquals(LoginActivity.class.getName(), resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/login/?is_guest=true"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The non-null view is awaited because requireView on the next line throws until the
        // fragment has created its view.
        assertTrue(waitFor(() -> current(main) instanceof ProfileFragment && current(main).getView() != null));
        TextView name = current(main).requireView().findViewById(R.id.usernameTextView);
        assertTrue(waitFor(() -> "sara".equals(name.getText().toString())));

        main.getOnBackPressedDispatcher().onBackPressed();
        // After back, the wait needs a primary fragment that still exists but whose view has been
        // destroyed.
        assertTrue(waitFor(() -> current(main) != null && current(main).getView() == null));
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible()); // the first tab
    }

    @Test
    public void thePhoneLoginsCodeScreenIsReachedThroughItsLink() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInput)).setText("09120000002");
        login.findViewById(R.id.loginButton).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the intent from the poll that first sees it.
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), resolve(started[0]));
        // setPackage limits resolution to this app's own filters.
        assertEquals(MainActivity.class.getName(), resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username")).setPackage(login.getPackageName())));
        // Building MainActivity from the captured intent replays what the device would start after
        // the phone was submitted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        assertTrue(waitFor(() -> current(main) instanceof CodeAuthFragment && current(main).getView() != null));
    }
}
