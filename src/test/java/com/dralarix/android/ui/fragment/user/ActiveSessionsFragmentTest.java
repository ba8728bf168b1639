/*
 * One Robolectric test of the active sessions screen. It creates extra sessions, checks that the
 * other sessions are listed with device names, and revokes one through its confirmation dialog.
 * The screen is reached by starting MainActivity with a deep-link intent and then navigating to
 * its destination.
 */
package com.dralarix.android.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.fragment.user.subfragments.ActiveSessionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActiveSessionsFragmentTest extends OldScreensTestBase {

    @Test
    public void otherSessionsAreListedAndOneIsRevoked() {
        // Two signIn calls and then signInAs leave three sessions. The list is expected to hold
        // two, meaning the sessions other than the one shown in deleteSessionLayout.
        signIn("sara", "password");
        signIn("sara", "password");
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.activeSessionsFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ActiveSessionsFragment));
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = screen.requireView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Measuring and laying out the list creates its row views, so that getChildAt(1) returns
        // the second row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        TextView device = list.getChildAt(1).findViewById(R.id.deviceNameText);
        assertTrue(device.getText().length() > 0);
        TextView current = screen.requireView().findViewById(R.id.deleteSessionLayout).findViewById(R.id.deviceNameText);
        assertTrue(current.getText().toString().startsWith("Android"));

        list.getChildAt(1).performClick();
        // Clicking a row shows a confirmation dialog. ShadowDialog returns the latest dialog
        // shown, and it is cast to the appcompat AlertDialog to get its positive button.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The count is checked again after settle() so that a later reload bringing the revoked
        // session back would fail the test.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
