/*
 * Tests category browsing from MainActivity's tab 1. It taps the first row, waits for a second
 * row, taps that, and rebuilds the CategoryActivity it started from the intercepted intent.
 * laidOut lays out the list on every check, so rows that arrive later become children that can be
 * counted and clicked. The final check requires at least one listed post and none from any
 * category other than the id in the intent.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest extends OldScreensTestBase {

    /**
     * Measures and lays out at 1080x1920 on each call, then treats count as a minimum number of
     * child rows.
     */
    private static boolean laidOut(RecyclerView rows, int count) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildCount() >= count;
    }

    @Test
    public void aChildCategoryOpensItsPosts() {
        signInAs("sara");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 1)).setup().get();
        RecyclerView rows = ((MobyRecyclerView) main.findViewById(R.id.list_view)).getRecyclerView();
        assertTrue(waitFor(() -> laidOut(rows, 1)));
        rows.getChildAt(0).performClick();
        // After the first tap, a second row must exist before it can be tapped.
        assertTrue(waitFor(() -> laidOut(rows, 2)));
        rows.getChildAt(1).performClick();

        // The start is read from the application's shadow, not the activity's.
        Intent opened = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        // The id is 0 if the extra is absent.
        int id = opened.getIntExtra("category_id", 0);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        MobyRecyclerView list = category.findViewById(R.id.list_view);
        // Returns false until the adapter is a PostAdapter, false as soon as any Post has another
        // category id, and true only when at least one Post is found. For example, 3 posts all in
        // the intent's category give found = 3 and true; an empty list gives false, so waiting
        // goes on.
        assertTrue(waitFor(() -> {
            if (!(list.getAdapter() instanceof PostAdapter)) return false;
            PostAdapter adapter = (PostAdapter) list.getAdapter();
            int found = 0;
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof Post && ((Post) adapter.getItem(i)).Category.Id != id) return false;
                else if (adapter.getItem(i) instanceof Post) found++;
            return found > 0;
        }));
    }
}
