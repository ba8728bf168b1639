package com.dralarix.android.ui.fragment.post;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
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
import java.util.function.BooleanSupplier;

/** A post opened full screen by its deep link, with its related posts: liked, re-shared and un-shared, reported. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenFragmentTest extends OldScreensTestBase {

    private JsonObject get(String path) {
        try (InputStream in = new URL(server.baseUrl() + path + "?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void postIsLikedReSharedAndReported() {
        signInAs("sara");
        JsonObject post = null;
        for (var p : get("/v7/post/latest/").getAsJsonArray("objects")) {
            JsonObject o = p.getAsJsonObject();
            if (!o.getAsJsonObject("user").get("username").getAsString().equals("sara")
                    && get("/v7/post/related/" + o.get("id").getAsLong() + "/").getAsJsonArray("objects").size() > 0) {
                post = o;
                break;
            }
        }
        long id = post.get("id").getAsLong();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dralarix://full_screen/?serialized_post=" + Uri.encode(Uri.encode(post.toString()))))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FullScreenFragment));
        FullScreenFragment screen = (FullScreenFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = screen.requireView().findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // the post, then its related posts
        assertTrue(waitFor(() -> {
            pager.measure(720, 1280);
            pager.layout(0, 0, 720, 1280);
            return pages.getAdapter().getItemCount() > 1 && pages.getChildCount() > 0;
        }));
        View page = pages.getChildAt(0);

        boolean liked = get("/v7/post/item/" + id + "/").get("like_with_user").getAsBoolean();
        page.findViewById(R.id.fullScreenPostLike).performClick();
        assertTrue(waitFor(() -> get("/v7/post/item/" + id + "/").get("like_with_user").getAsBoolean() != liked));

        BooleanSupplier reShared = () -> get("/api/v9/reshare/post/" + id + "/users").getAsJsonArray("objects").size() == 1;
        page.findViewById(R.id.fullScreenPostReShare).performClick();
        assertTrue(waitFor(reShared));
        settle();
        pages.getChildAt(0).findViewById(R.id.fullScreenPostReShare).performClick();
        assertTrue(waitFor(() -> !reShared.getAsBoolean()));

        pages.getChildAt(0).findViewById(R.id.fullScreenPostOptions).performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("options") != null));
        find(((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).requireView(), "Report").performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("report_reason") != null));
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("report_reason")).requireView();
        ((TextView) sheet.findViewById(R.id.reasonInput)).setText("Spam content");
        sheet.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(() -> screen.getViewModel().getSuccessLiveData().getValue() != null
                && "reported".equals(screen.getViewModel().getSuccessLiveData().getValue().getContentIfNotHandled())));
    }

    /** The view of a tree that shows the given text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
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
