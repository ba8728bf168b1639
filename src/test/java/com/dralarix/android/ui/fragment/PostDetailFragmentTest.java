package com.dralarix.android.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.utils.UserSettings;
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

import unnamed.ApiEndpoints;

/** The newer post screens opened by their deep links: a post (its related posts, a like, a report) and a post stream. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailFragmentTest extends OldScreensTestBase {

    /**
     * path must carry no query string, because "?token=" is appended directly; the reply must be a
     * JSON object.
     */
    private JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path + "?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void postOpenedByDeepLinkIsLikedAndReported() throws IOException {
        signInAs("sara");
        JsonObject post = null;
        // The test looks for a post by someone other than sara that has at least one related post,
        // sending one related-post request per candidate. If none is found, post stays null and
        // reading its id throws.
        for (var p : get("/v7/post/latest/").getAsJsonArray("objects")) {
            JsonObject o = p.getAsJsonObject();
            if (!o.getAsJsonObject("user").get("username").getAsString().equals("sara")
                    && get("/v7/post/related/" + o.get("id").getAsLong() + "/").getAsJsonArray("objects").size() > 0) {
                post = o;
                break;
            }
        }
        long id = post.get("id").getAsLong();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://post/?post_id=" + id))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostDetailFragment));
        PostDetailFragment screen = (PostDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = ((DralarixListView) screen.requireView().findViewById(R.id.listView)).getRecyclerView();
        // the post, then its related posts
        assertTrue(waitFor(() -> {
            // Rows exist only after a layout, so each check lays the list out again; more than one
            // child means the post and a related post are both bound.
            list.measure(0, 0);
            list.layout(0, 0, 720, 4000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1;
        }));
        // Row 0 is the post itself, which holds the like, save and options buttons.
        View head = list.getChildAt(0);

        // The like state is read before the tap, and the wait below looks for it to flip, so it
        // works whether the post started liked or not.
        boolean liked = get("/v7/post/item/" + id + "/").get("like_with_user").getAsBoolean();
        head.findViewById(R.id.postDetailLike).performClick();
        assertTrue(waitFor(() -> {
            try {
                return get("/v7/post/item/" + id + "/").get("like_with_user").getAsBoolean() != liked;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }));

        // Save keeps the post in the user's collection; a second tap takes it out
        head.findViewById(R.id.postDetailFavorite).performClick();
        // Both the server's count and the view model's post must show the post saved.
        assertTrue(waitFor(() -> savedCount() == 1 && screen.getViewModel().getPost().getValue().isInCollection()));
        head.findViewById(R.id.postDetailFavorite).performClick();
        assertTrue(waitFor(() -> savedCount() == 0));

        // Options opens a dialog tagged "options" in the screen's child manager, and its Report
        // row is found by text.
        head.findViewById(R.id.postDetailOptions).performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("options") != null));
        find(((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).requireView(), "Report").performClick();
        // Report in turn opens the reason sheet tagged "report_reason".
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("report_reason") != null));
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("report_reason")).requireView();
        ((TextView) sheet.findViewById(R.id.reasonInput)).setText("Spam content");
        sheet.findViewById(R.id.submitButton).performClick();
        // Success is a view anywhere in the window whose whole text is "reported".
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), "reported") != null));

        // a related post opens in its turn
        list.measure(0, 0);
        // The list is laid out again before child 1, the first related post, is tapped.
        list.layout(0, 0, 720, 4000);
        list.getChildAt(1).performClick();
        // The page on screen must be a new PostDetailFragment that is not screen.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != screen
                && host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostDetailFragment));
    }

    @Test
    public void hashtagStreamIsListed() throws IOException {
        signInAs("sara");
        // The first trending hashtag's key fills both the app's stream URL template and the
        // server's hashtag endpoint.
        JsonObject tag = get("/v7/trends/hashtag").getAsJsonArray("objects").get(0).getAsJsonObject();
        String url = String.format(ApiEndpoints.Companion.getInstance().getHashtagPostsUrl(), tag.get("key").getAsString());
        int count = get("/v7/post/hashtag/" + tag.get("key").getAsString() + "/").getAsJsonArray("objects").size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dralarix://post_stream/?post_list_url=" + Uri.encode(url) + "&title=tag&come_from=TRENDS"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PostStreamFragment));
        RecyclerView list = ((DralarixListView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.listView)).getRecyclerView();
        // count > 0 is checked first, so a tag with no posts fails instead of matching an empty
        // list.
        assertTrue(count > 0 && waitFor(() -> list.getAdapter().getItemCount() == count));
    }

    /** How many posts the signed-in user's first collection holds (-1: none). */
    private int savedCount() {
        try (InputStream in = new URL(server.baseUrl() + "/api/v1/collection/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            var list = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            // The endpoint returns a JSON array, and an empty array gives -1. The wait for 0 after
            // unsaving therefore also needs the collection itself to remain.
            return list.isEmpty() ? -1 : list.get(0).getAsJsonObject().get("count_items").getAsInt();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The view of a tree that shows the given text, or null. */
    private static View find(View view, String text) {
        // contentEquals compares the whole CharSequence, so "Report" does not match "Report post".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Children are searched depth first in index order, and the first match is returned.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
