/*
 * Checks that tapping the avatar on the province-and-address step opens ImagePickerFragment with
 * the device's images, and that tapping an image returns to the step with that image's file Uri in
 * its view model. A fake MediaStore provider answers every query with one row. The activity starts
 * by deep link, and each move between pages is awaited on the nav host's primary child fragment.
 */
package com.dralarix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.fragment.auth.StatePageAndAddressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerFragmentTest extends OldScreensTestBase {
    @Test
    public void avatarTapOnTheProvinceStepListsTheDeviceImagesAndATapHandsOneBack() {
        // The device holds one image.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query gets a single row whose one value is a file path. MatrixCursor.addRow
            // throws when a row's length differs from its column count, so this works only while
            // the projection asks for one column.
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{"/sdcard/DCIM/photo.jpg"});
                return cursor;
            }
            // These overrides are required by ContentProvider and return empty results.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://statePageAndAddress"))).setup().get();
        // The activity's primary navigation fragment is the NavHostFragment; the primary fragment
        // of its child manager is the page on screen.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof StatePageAndAddressFragment));
        host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.avatarImage).performClick();

        assertTrue(waitFor(() -> {
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // getView is checked first because the picker can be current before its view exists,
            // and requireView would then throw IllegalStateException.
            if (!(page instanceof ImagePickerFragment) || page.getView() == null) return false;
            RecyclerView list = page.requireView().findViewById(R.id.pickerListView);
            return list.getAdapter().getItemCount() == 1;
        }));
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.pickerListView);
        // Laying the list out at 720 by 720 creates its row views, so child 0 is the single image.
        list.measure(0, 0);
        list.layout(0, 0, 720, 720);
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof StatePageAndAddressFragment));
        StatePageAndAddressFragment page = (StatePageAndAddressFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The picked path is expected back as Uri.fromFile of /sdcard/DCIM/photo.jpg in the view
        // model's selected-avatar value.
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/DCIM/photo.jpg")), page.getViewModel().getSelectedAvatarUri().getValue());
    }
}
