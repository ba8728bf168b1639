/*
 * Drives the older screens' multi-account flow under Robolectric. It signs in as sara, adds reza
 * through AddAccountActivity, switches back to sara and then removes reza. savedAccounts reads the
 * stored accounts as an ordered list of usernames, so one equality check covers both content and
 * order. openSwitcher builds a new MainActivity each time and lays out the sheet's list by hand,
 * so rows can be clicked by adapter position. What sits at position 0 depends on the current
 * state: "add account" while only one account exists, otherwise the other account.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.data.model.oldapp.Account;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.components.FontTabLayout;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.database.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAccountTest extends OldScreensTestBase {

    /**
     * Keeps the stored order, so comparing with List.of("sara", "reza") also checks that the new
     * account was appended last.
     */
    private static List<String> savedAccounts() {
        List<String> names = new ArrayList<>();
        for (Account account : AndroidUtilities.getAccountList()) names.add(account.getUserName());
        return names;
    }

    /** Opens the profile tab's account switcher and returns its list (other accounts, then "add account"). */
    private static RecyclerView openSwitcher() {
        // A new activity on each call means the sheet shows the account state at that moment, not
        // the state of an earlier sheet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 4)).setup().get();
        // The holder is not assumed to exist right after setup; it is checked through waitFor
        // before it is clicked.
        assertTrue(waitFor(() -> main.findViewById(R.id.user_name_holder) != null));
        main.findViewById(R.id.user_name_holder).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.account_list);
        // Measuring and laying out the list gives it bound child rows, so
        // findViewHolderForAdapterPosition below returns a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void addASecondAccountSwitchBackAndRemoveIt() {
        // With sara as the only stored account, no other accounts come first, so row 0 is "add
        // account".
        signInAs("sara");
        openSwitcher().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.account_name).performClick(); // "add account"
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), opened.getComponent().getClassName());
        // The add screen is built from the intercepted intent, so it gets exactly the extras the
        // switcher sent.
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, opened).setup().get();
        ((FontTabLayout) add.findViewById(R.id.form_toggle)).getTabAt(0).select();
        ((EditText) add.findViewById(R.id.username_edit_text)).setText("reza");
        ((EditText) add.findViewById(R.id.password)).setText("password");
        add.findViewById(R.id.form_button).performClick();
        assertTrue(waitFor(() -> shadowOf(add).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals("reza", UserConfig.getClientUsername());
        assertEquals(List.of("sara", "reza"), savedAccounts());

        RecyclerView list = openSwitcher();
        // reza is now active, so the rows are sara plus "add account": 2.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is sara here, so this click switches back to her.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.account_name).performClick();
        assertTrue(waitFor(() -> "sara".equals(UserConfig.getClientUsername())));
        // The switch must reach both session stores, UserConfig and UserSettings.
        assertEquals("sara", UserSettings.INSTANCE.getUser().getUsername()); // the newer screens' session too

        list = openSwitcher();
        // With sara active, row 0 is reza; account_button asks for confirmation, and the dialog's
        // positive button accepts it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.account_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> savedAccounts().equals(List.of("sara"))));
        assertEquals(1, UserSettings.INSTANCE.getAccountList().size());
        // The list from the earlier call updates in place: only "add account" is left, so the
        // count is 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
