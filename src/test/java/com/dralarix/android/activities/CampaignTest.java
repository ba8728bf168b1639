/*
 * Tests the campaign screens against the test server. One test covers a campaign's post list and
 * its "tops" screen ordered by likes; another follows a user from an ended campaign's winners. get
 * fetches raw JSON through NetworkRequestsManager with the client token appended, so expected data
 * comes from the same server the screens read. postIds keeps only Post entries of an adapter, so
 * other list items never enter a comparison.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.CampaignWinnerAdapter;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest extends OldScreensTestBase {

    @Test
    public void campaignShowsItsPostsAndTopOpensThemByLikes() {
        signInAs("sara");
        // The first listed campaign is passed to the screen as a JSON string; its id is parsed to
        // build the posts URL later.
        String campaign = campaigns().get(0).toString();
        long id = JsonParser.parseString(campaign).getAsJsonObject().get("id").getAsLong();
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class,
                new Intent().putExtra(CampaignActivity.CAMPAIGN_ARGUMENT, campaign)).setup().get();
        assertEquals("Active campaign", ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        // Waits for both the posts and the campaign_tops view, because the next step clicks that
        // view.
        assertTrue(waitFor(() -> !postIds(list).isEmpty() && activity.findViewById(R.id.campaign_tops) != null));

        activity.findViewById(R.id.campaign_tops).performClick();
        Intent top = shadowOf(activity).getNextStartedActivity();
        CampaignTopActivity topActivity = Robolectric.buildActivity(CampaignTopActivity.class, top).setup().get();
        // The query ends with "&" because get appends "token=..." directly; the expected ids come
        // in cnt_like order.
        List<Long> byLikes = new Gson().fromJson(get("/api/v6/campaign/posts/" + id + "/?order=cnt_like&"), ApiPostsObject.class)
                .objects.stream().map(p -> p.Id).collect(Collectors.toList());
        MobyRecyclerView topList = topActivity.findViewById(R.id.list_view);
        // The tops screen must show exactly these ids, in the same order.
        assertTrue(waitFor(() -> byLikes.equals(postIds(topList))));
    }

    @Test
    public void winnerIsFollowedFromTheWinnersList() {
        signInAs("sara");
        // Keeps the last campaign whose "expired" is true; ended stays null when none is.
        String ended = null;
        for (Object c : campaigns())
            if (JsonParser.parseString(c.toString()).getAsJsonObject().get("expired").getAsBoolean()) ended = c.toString();
        CampaignWinnersActivity activity = Robolectric.buildActivity(CampaignWinnersActivity.class,
                new Intent().putExtra(CampaignWinnersActivity.CAMPAIGN, ended)).setup().get();
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        RecyclerView recycler = list.getRecyclerView();
        assertTrue(waitFor(() -> recycler.getChildCount() > 0));

        CampaignWinnerAdapter adapter = (CampaignWinnerAdapter) list.getAdapter();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Adapter positions count header rows; for example, with 1 header the row at position
            // 1 maps to item 0.
            User user = adapter.getItem(recycler.getChildAdapterPosition(row) - adapter.getHeaderCount()).User;
            // Rows with a hidden follow button and users marked private are skipped.
            if (row.findViewById(R.id.campaign_winner_follow).getVisibility() != View.VISIBLE || user.isPrivate) continue;
            // Matching the quoted username, such as "\"sara\"", keeps a longer name that merely
            // contains it from counting.
            boolean followed = followers(user.UserId).contains("\"" + UserConfig.getClientUsername() + "\"");
            row.findViewById(R.id.campaign_winner_follow).performClick();
            // The expected state is the opposite of the state before the click, so the test holds
            // whether or not sara already followed this user.
            assertTrue(waitFor(() -> followers(user.UserId).contains("\"" + UserConfig.getClientUsername() + "\"") != followed));
            return;
        }
        // Reached only if no row was eligible to follow.
        throw new AssertionError("no winner to follow");
    }

    private static List<Long> postIds(MobyRecyclerView list) {
        return ((PostAdapter) list.getAdapter()).getAllData().stream().filter(o -> o instanceof Post)
                .map(o -> ((Post) o).Id).collect(Collectors.toList());
    }

    private JsonArray campaigns() {
        return JsonParser.parseString(get("/api/v6/campaign/list/?")).getAsJsonObject().getAsJsonArray("objects");
    }

    private String followers(long userId) {
        return get("/api/v6/auth/followers/" + userId + "/?");
    }

    /**
     * The one-element array lets the callback lambda hand its result out; isError is ignored.
     * pathAndQuery must end in "?" or "&", since "token=" is appended directly. The waitFor result
     * is not checked, so this can return null.
     */
    private String get(String pathAndQuery) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + pathAndQuery + "token=" + UserConfig.getClientToken(),
                (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
