/*
 * Tests the option menu on feed cards: copy text, copy link, share, report, deleting an own post,
 * and saving an image. card scans every view of the activity for a MobyRecyclerView backed by a
 * PostAdapter and returns the first laid-out card whose post matches. choose taps a labelled row
 * in the latest dialog, and text and views search a view tree by exact text. tab, choose and text
 * are also called from the other tests in this package.
 */
package com.dralarix.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.function.Predicate;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

/** The older feed cards' option menu (MainBaseFragment.menuAction), reached from a card's "more" icon. */
@RunWith(RobolectricTestRunner.class)
public class PostOptionsTest extends OldScreensTestBase {

    @Test
    public void copyShareAndReportAnotherUsersPost() {
        signInAs("sara");
        MainActivity activity = tab(0);
        Post[] post = new Post[1];
        // Picks a card whose owner id differs from the client user id.
        View card = card(activity, p -> !String.valueOf(p.Owner.UserId).equals(UserConfig.getClientUserId()), post);

        card.findViewById(R.id.context_menu).performClick();
        choose("Copy text");
        // Copy text must put the post's description on the clipboard, and copy link its web
        // permalink.
        assertEquals(post[0].getDescription(), clipboard(activity));
        card.findViewById(R.id.context_menu).performClick();
        choose("Copy link");
        assertEquals(post[0].Permalink.WebLink, clipboard(activity));

        card.findViewById(R.id.context_menu).performClick();
        com.bumptech.glide.Glide.tearDown(); // Glide's disk cache would still sit in an earlier test's app folder
        choose("Share");
        // The started activity is awaited and kept through the assignment in the condition.
        Intent[] chooser = new Intent[1];
        assertTrue(waitFor(() -> (chooser[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null));
        // The started intent is a chooser that wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(post[0].Permalink.WebLink, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sharing must attach a stream, not only the link subject.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        card.findViewById(R.id.context_menu).performClick();
        choose("Report");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The report counts as done when the exact text "reported" appears in the activity window.
        assertTrue(waitFor(() -> text(activity.getWindow().getDecorView(), "reported") != null));
    }

    @Test
    public void deleteOwnPostFromTheProfileTab() {
        signInAs("sara");
        MainActivity activity = tab(4);
        Post[] post = new Post[1];
        // On tab 4 the predicate matches the client user's own posts.
        View card = card(activity, p -> String.valueOf(p.Owner.UserId).equals(UserConfig.getClientUserId()), post);

        card.findViewById(R.id.context_menu).performClick();
        choose("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        boolean[] gone = new boolean[1];
        // Each retry asks the server for the post again. The loop ends when that request reports
        // an error, which is taken to mean the post is gone.
        assertTrue(waitFor(() -> {
            NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/api/v1/post/" + post[0].Id + "/",
                    (result, isError) -> gone[0] = isError);
            settle();
            return gone[0];
        }));
    }

    @Test
    public void saveImageStartsADownloadIntoDownloadsThatNotifiesOnCompletion() {
        signInAs("sara");
        Application app = ApplicationProvider.getApplicationContext();
        // Write permission to external storage is granted before the menu is opened.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = tab(0);
        Post[] post = new Post[1];
        View card = card(activity, p -> !String.valueOf(p.Owner.UserId).equals(UserConfig.getClientUserId()), post);

        card.findViewById(R.id.context_menu).performClick();
        choose("Save image");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued with the download manager is the one inspected.
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0));
        String url = post[0].Image.ImageOriginal.Url;
        assertEquals(url, request.getUri().toString());
        // The destination file name is the URL's last path segment, e.g. .../img/a.jpg gives
        // a.jpg, inside the app's folder under Download.
        assertTrue(request.getDestination().getPath().endsWith("/Download/Dralarix/" + url.substring(url.lastIndexOf('/') + 1)));
        // The download notification must stay visible and notify on completion.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
    }

    /**
     * Builds MainActivity with the given tab index as its active tab and runs it through setup.
     */
    static MainActivity tab(int tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, tab)).setup().get();
    }

    /** The first card on screen whose post matches; the post goes to found[0]. */
    static View card(MainActivity activity, Predicate<Post> which, Post[] found) {
        // The pass returns false, so waitFor retries, while no matching card is laid out or the
        // laid-out row has no menu icon yet. The scroll in one pass lets a later pass find the
        // row. Only the first matching post in the first PostAdapter list met decides each pass.
        View[] card = new View[1];
        assertTrue(waitFor(() -> {
            for (View v : views(activity.getWindow().getDecorView())) {
                if (!(v instanceof MobyRecyclerView) || !(((MobyRecyclerView) v).getAdapter() instanceof PostAdapter)) continue;
                MobyRecyclerView list = (MobyRecyclerView) v;
                RecyclerView recycler = list.getRecyclerView();
                PostAdapter adapter = (PostAdapter) list.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i) instanceof Post && which.test((Post) adapter.getItem(i))) {
                        // Adapter positions include headers, so item i sits at i plus the header
                        // count; for example, item 2 with one header is position 3.
                        recycler.scrollToPosition(i + adapter.getHeaderCount());
                        View child = recycler.getLayoutManager().findViewByPosition(i + adapter.getHeaderCount());
                        if (child == null || child.findViewById(R.id.context_menu) == null) return false;
                        card[0] = child;
                        found[0] = (Post) adapter.getItem(i);
                        return true;
                    }
                }
            }
            return false;
        }));
        return card[0];
    }

    /** Taps the row of the last bottom sheet that reads label. */
    static void choose(String label) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        text(sheet.getWindow().getDecorView(), label).performClick();
        // The result is ignored. The call only runs one waitFor cycle after the tap.
        waitFor(() -> true);
    }

    /**
     * Returns the first TextView in breadth-first order whose text equals text exactly, or null
     * when none does. contentEquals compares against the CharSequence, so styled text matches too.
     */
    static TextView text(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    /**
     * A breadth-first walk without recursion: the list grows while it is scanned, and each group's
     * children are appended after it. For example, a root holding a and b, with a holding c,
     * yields root, a, b, c.
     */
    static java.util.List<View> views(View root) {
        java.util.List<View> all = new java.util.ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int j = 0; j < g.getChildCount(); j++) all.add(g.getChildAt(j));
            }
        }
        return all;
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. String.valueOf turns a missing text into the
        // string "null".
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
