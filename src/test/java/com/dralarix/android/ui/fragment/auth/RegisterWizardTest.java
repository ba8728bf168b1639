package com.dralarix.android.ui.fragment.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest extends OldScreensTestBase {

    private static Fragment current(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String profile() {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getProfileById(UserConfig.getClientUserId(), (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void passwordThenGenderReachesServer() {
        signInAs("mina");
        // The register path: the code screen of a new user, in MainActivity's navigation host.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/code/?phone=09120000004&is_new_user=true"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        NavController nav = host.getNavController();
        Bundle args = new Bundle();
        args.putString("phone", "09120000004");
        args.putString("username", "mina");
        nav.navigate(R.id.passwordFragment, args);
        assertTrue(waitFor(() -> current(host) instanceof PasswordFragment && current(host).getView() != null));

        View password = current(host).requireView();
        ((EditText) password.findViewById(R.id.passwordET)).setText("secret123");
        ((EditText) password.findViewById(R.id.confirmPasswordET)).setText("secret124");
        password.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, password.findViewById(R.id.passwordErrorText).getVisibility());
        ((EditText) password.findViewById(R.id.confirmPasswordET)).setText("secret123");
        password.findViewById(R.id.next).performClick();
        assertTrue(waitFor(() -> current(host) instanceof GenderAndBirthdayFragment && current(host).getView() != null));
        assertEquals("mina", current(host).requireArguments().getString("username"));

        View gender = current(host).requireView();
        gender.findViewById(R.id.genderRow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.manRadio).performClick();
        assertTrue(waitFor(() -> "Man".contentEquals(((TextView) gender.findViewById(R.id.genderText)).getText())));
        gender.findViewById(R.id.saveButton).performClick();
        assertTrue(waitFor(() -> profile().replace(" ", "").contains("\"jens\":\"M\"")));
    }
}
