/*
 * Robolectric tests of the shop screens. One test walks from the shop home to a collection, a
 * product, a search and a filtered list. The other builds a filter sheet directly and checks that
 * a picked sort option is kept. The field host is set by the first test before open is used,
 * because open reads the current fragment from it. The helper list lays out a RecyclerView so that
 * its rows exist before the tests read or click them.
 */
package com.dralarix.android.ui.fragment.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.dialog.BottomSheetDialogFragment;
import com.dralarix.android.ui.fragment.user.shop.product_filter.FilterProductsBottomSheetFragment;
import com.dralarix.android.ui.fragment.user.shop.product_collection.ShopCollectionDetailsFragment;
import com.dralarix.android.ui.fragment.user.shop.product_list.ShopProductListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import unnamed.SubItemFilterableProductItem;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends OldScreensTestBase {
    /**
     * Shared by open. It must be assigned before open is called, or the wait would fail with a
     * NullPointerException on host.
     */
    private NavHostFragment host;

    private Fragment open(Class<?> screen) {
        assertTrue(waitFor(() -> screen.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment())));
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(Fragment screen, int id) {
        RecyclerView list = screen.requireView().findViewById(id);
        // The width is exactly 720. A height spec of 0 is MeasureSpec.UNSPECIFIED, so the list
        // measures at its full natural height before being laid out 2000 pixels tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 2000);
        return list;
    }

    @Test
    public void homeCollectionDetailsAndFilteredList() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.shopFragment);
        Fragment home = open(ShopFragment.class);
        // The home screen is expected to list 5 products and 2 collections from the test server.
        assertEquals(5, list(home, R.id.rv_product_list).getAdapter().getItemCount());
        RecyclerView collections = list(home, R.id.rv_product_collection);
        assertEquals(2, collections.getAdapter().getItemCount());

        // The first collection opens its details screen with 3 products. The second product's item
        // layout is clicked to open its details, titled "Knit hat", with 2 entries in its list.
        collections.getChildAt(0).performClick();
        Fragment collection = open(ShopCollectionDetailsFragment.class);
        RecyclerView products = list(collection, R.id.recyclerView);
        assertEquals(3, products.getAdapter().getItemCount());
        products.getChildAt(1).findViewById(R.id.layout_product_item).performClick();
        Fragment details = open(ShopProductDetailsFragment.class);
        assertEquals("Knit hat", ((TextView) details.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, list(details, R.id.recyclerView).getAdapter().getItemCount());

        host.getNavController().navigate(R.id.shopProductListFragment);
        Fragment search = open(ShopProductListFragment.class);
        ((EditText) search.requireView().findViewById(R.id.searchInput)).setText("lamp");
        search.requireView().findViewById(R.id.searchButton).performClick();
        // Searching "lamp" narrows the product list to one result, and the count is read right
        // after the click.
        assertEquals(1, list(search, R.id.recyclerView).getAdapter().getItemCount());

        ((EditText) search.requireView().findViewById(R.id.searchInput)).setText("");
        search.requireView().findViewById(R.id.headerCard).performClick();
        // The sheet is looked up under "filter" in the search screen's child fragment manager. The
        // test waits for its view as well, because list() calls requireView().
        assertTrue(waitFor(() -> search.getChildFragmentManager().findFragmentByTag("filter") != null
                && search.getChildFragmentManager().findFragmentByTag("filter").getView() != null));
        Fragment filter = search.getChildFragmentManager().findFragmentByTag("filter");
        ((CompoundButton) list(filter, R.id.recyclerView).getChildAt(0).findViewById(R.id.sb_filterable)).performClick(); // on sale only
        // The second filter row opens a range dialog. Its custom view holds a ViewGroup whose
        // first two children are the lower and upper bounds, set to 100000 and 300000.
        list(filter, R.id.recyclerView).getChildAt(1).performClick();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup bounds = (ViewGroup) ((ViewGroup) range.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) bounds.getChildAt(0)).setText("100000");
        ((EditText) bounds.getChildAt(1)).setText("300000");
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        filter.requireView().findViewById(R.id.applyButton).performClick();
        // On-sale-only together with the 100000–300000 range is expected to leave one product, and
        // the test polls because the list reloads asynchronously.
        assertTrue(waitFor(() -> list(search, R.id.recyclerView).getAdapter().getItemCount() == 1));
    }

    @Test
    public void pickedSubItemOptionIsKept() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        // A sort item with three options, where the last argument, 0, is the index of the option
        // picked at start ("Newest").
        SubItemFilterableProductItem sort = new SubItemFilterableProductItem("Sort", Arrays.asList("Newest", "Cheapest", "Dearest"), false, 0);
        // The callback is a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        FilterProductsBottomSheetFragment filter = new FilterProductsBottomSheetFragment(activity, Collections.singletonList(sort), null, list -> Unit.INSTANCE);
        filter.show(activity.getSupportFragmentManager(), "filter");
        settle();
        // Clicking the sort row opens an options sheet under "options" in the filter's child
        // fragment manager. Each settle() lets the sheets show before their views are used.
        list(filter, R.id.recyclerView).getChildAt(0).performClick();
        settle();
        RecyclerView options = ((BottomSheetDialogFragment) filter.getChildFragmentManager().findFragmentByTag("options")).binding.optionsList;
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        options.layout(0, 0, 720, 2000);
        // Option 1 is "Cheapest", so the item's picked index becomes 1 and the row shows
        // "Cheapest".
        options.getChildAt(1).performClick();
        settle();
        assertEquals(1, sort.getDefaultItem());
        assertEquals("Cheapest", ((TextView) list(filter, R.id.recyclerView).getChildAt(0).findViewById(R.id.valueText)).getText().toString());
    }
}
