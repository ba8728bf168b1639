/*
 * Checks that a purchase the billing helper reports as unpaid leaves the profile credit unchanged,
 * and that a paid one raises the credit and shows up in payment history. firstPackage opens a
 * fresh sheet on the given activity and waits until the sheet's list has an adapter. It then
 * forces a measure and layout so that the first package row exists as a child view. Both purchases
 * use the same MainActivity, so the profile kept in UserSettings carries over from the first click
 * to the second.
 */
package com.dralarix.android.ui.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.fragment.user.PaymentHistoryFragment;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.android.util.iap_utils.IabHelper;
import com.dralarix.database.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchasePackageSheetTest extends OldScreensTestBase {
    /**
     * A null credit is read as 0, so the int comparisons inside the waitFor predicates never unbox
     * a null.
     */
    private static int credit() {
        Integer credit = UserSettings.INSTANCE.getProfile().getCredit();
        return credit == null ? 0 : credit;
    }

    private static View firstPackage(MainActivity activity) {
        InAppPurchasePackageSheet sheet = new InAppPurchasePackageSheet();
        sheet.show(activity.getSupportFragmentManager(), "iap");
        assertTrue(waitFor(() -> sheet.getView() != null
                && ((RecyclerView) sheet.requireView().findViewById(R.id.recyclerView)).getAdapter() != null));
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // RecyclerView creates no rows until it is measured and laid out. Here the width is
        // exactly 720, the height spec is unspecified (0), and the layout is 1000 high, so
        // getChildAt(0) returns the first row rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1000);
        return list.getChildAt(0);
    }

    @Test
    public void unpaidPurchaseGrantsNothingAndAPaidOneIsVerifiedAndListed() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        firstPackage(activity).performClick();
        assertTrue(waitFor(() -> "Not paid.".equals(ShadowToast.getTextOfLatestToast())));
        settle();
        assertEquals(100, credit()); // the server's, kept when the sheet opens

        // Once the same package is marked paid, one click must add 100 credits, taking the credit
        // from 100 to 200.
        IabHelper.markPaid("cafebazaar_credit_100");
        firstPackage(activity).performClick();
        assertTrue(waitFor(() -> credit() == 200));

        // The current destination is the primary fragment of the child manager of the activity's
        // NavHostFragment.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.paymentHistoryFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PaymentHistoryFragment));
        DralarixListView payments = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.paymentsListView);
        // Exactly one entry is expected, so the unpaid click must not have recorded a payment.
        assertTrue(waitFor(() -> payments.getRecyclerView().getAdapter().getItemCount() == 1));
    }
}
