/*
 * Robolectric tests of the full-screen post pager inside MainActivity. call() sends raw HTTP
 * requests to the server with the current token; the tests use it both to set up server state and
 * to check the server's view of re-shares and promotions. open() must run first in each test: it
 * signs sara in, picks a post from the latest list, and navigates to the pager with that post. It
 * also sets the screen and postId fields, which reShared(), promote() and the tests read
 * afterwards. Pages are measured and laid out by hand at 720 by 1280 pixels before their views are
 * looked up.
 */
package com.dralarix.android.ui.fragment.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.database.model.post.Affiliate;
import com.dralarix.database.model.post.Stream;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.PostStreamAdapter;

/** The full-screen pager of a post: re-share and un-share, the newer promotion paid from credit, and an affiliate item's page. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenFragmentTest extends OldScreensTestBase {

    /**
     * Appends the token with "&" or "?" depending on whether the path already has a query, so
     * "/api/v6/post/promotion/5/?page=1" becomes "...?page=1&token=...". For a status of 400 or
     * more it reads the error stream, so an error body such as the credit message can be parsed
     * instead of an exception being thrown. The body must be a JSON object, or getAsJsonObject
     * throws.
     */
    private JsonObject call(String method, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "token=" + UserSettings.INSTANCE.getToken()).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs sara in, opens the pager on the first latest post whose author is (or is not) sara; gives its page. */
    private View open(boolean own) throws IOException {
        signInAs("sara");
        // Stores sara's user record from the server as the app's current user, alongside the
        // sign-in.
        UserSettings.INSTANCE.setUser(new Gson().fromJson(call("GET", "/v7/auth/user/name/sara/").get("user"), User.class));
        JsonObject post = null;
        // With own true this takes the first latest post by sara, and otherwise the first by
        // anyone else. If no post matches, post stays null and encoding it below throws.
        for (var p : call("GET", "/v7/post/latest/").getAsJsonArray("objects"))
            if (own == p.getAsJsonObject().getAsJsonObject("user").get("username").getAsString().equals("sara")) {
                post = p.getAsJsonObject();
                break;
            }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        // The activity's primary navigation fragment is its nav host, and its child manager's
        // primary fragment is the current destination.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Bundle args = new Bundle();
        // The post goes to the destination as URL-encoded JSON under serialized_post.
        args.putString("serialized_post", URLEncoder.encode(post.toString(), "utf-8"));
        host.getNavController().navigate(R.id.fullScreenFragment, args);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FullScreenFragment));
        screen = (FullScreenFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        postId = post.get("id").getAsLong();
        ViewPager2 pager = screen.requireView().findViewById(R.id.viewPager);
        // The pager is laid out on each poll until a page with the re-share button exists, which
        // shows that the first page has been bound.
        assertTrue(waitFor(() -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
            return pager.findViewById(R.id.fullScreenPostReShare) != null;
        }));
        // A ViewPager2's only child is its internal RecyclerView, and that view's first child is
        // the view of the first page laid out.
        return ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
    }

    /**
     * Both fields are set by open() and read by the helpers and tests that run after it.
     */
    private FullScreenFragment screen;
    private long postId;

    /**
     * Asks the server whether postId is among sara's re-shared posts.
     */
    private boolean reShared() throws IOException {
        for (var p : call("GET", "/api/v9/reshare/user/sara/").getAsJsonArray("objects"))
            if (p.getAsJsonObject().get("id").getAsLong() == postId) return true;
        return false;
    }

    @Test
    public void postIsReSharedAndUnShared() throws IOException {
        View page = open(false);
        assertTrue(!reShared());
        page.findViewById(R.id.fullScreenPostReShare).performClick();
        // waitFor's condition cannot throw the checked IOException, so it is rethrown unchecked.
        assertTrue(waitFor(() -> { try { return reShared(); } catch (IOException e) { throw new RuntimeException(e); } }));
        page.findViewById(R.id.fullScreenPostReShare).performClick();
        assertTrue(waitFor(() -> { try { return !reShared(); } catch (IOException e) { throw new RuntimeException(e); } }));
    }

    /**
     * Number of posts sara has re-shared, by the server's count.
     */
    private int reShares() throws IOException {
        return call("GET", "/api/v9/reshare/user/sara/").getAsJsonArray("objects").size();
    }

    /**
     * Re-shares two posts, then un-shares both one right after the other, and expects sara's
     * re-share count to return to its starting value.
     */
    @Test
    public void twoPostsUnSharedTogetherBothStayUnShared() throws IOException {
        View first = open(false);
        int before = reShares();
        first.findViewById(R.id.fullScreenPostReShare).performClick();
        ViewPager2 pager = screen.requireView().findViewById(R.id.viewPager);
        // A second page exists only once the adapter has more than one item.
        assertTrue(waitFor(() -> pager.getAdapter().getItemCount() > 1));
        pager.setCurrentItem(1, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        // After the pager moves to item 1 and is laid out, position 1 has a bound view holder
        // whose item view is the second page.
        View second = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.fullScreenPostReShare).performClick();
        // Both posts were re-shared, so the count is two above where it started.
        assertTrue(waitFor(() -> { try { return reShares() == before + 2; } catch (IOException e) { throw new RuntimeException(e); } }));
        settle();
        // Un-shared one right after the other: neither comes back re-shared.
        first.findViewById(R.id.fullScreenPostReShare).performClick();
        second.findViewById(R.id.fullScreenPostReShare).performClick();
        assertTrue(waitFor(() -> { try { return reShares() == before; } catch (IOException e) { throw new RuntimeException(e); } }));
        settle();
        // The count is checked once more after settle(), so a change reaching the server after the
        // first match would still fail the test.
        assertEquals(before, reShares());
    }

    /**
     * Replaces the pager's data with four stream posts followed by one affiliate item, moves to
     * the affiliate page, and expects it to show no post and open no options dialog when tapped.
     */
    @Test
    public void anAffiliatePageShowsAndActsOnNoEarlierPost() throws IOException {
        open(false);
        ViewPager2 pager = screen.requireView().findViewById(R.id.viewPager);
        PostStreamAdapter adapter = screen.getFullScreenVideoAdapter();
        assertTrue(waitFor(() -> adapter.getItemCount() > 4));
        // The stub server sends no affiliate items: four posts of the stream, then one.
        List<Stream> items = new ArrayList<>(adapter.snapshot().getItems().subList(0, 4));
        items.add(new Stream.AffiliateItem(new Affiliate(1, "ad", null, null, true, 0, 0)));
        adapter.submitData(screen.getViewLifecycleOwner().getLifecycle(), PagingData.from(items));
        assertTrue(waitFor(() -> adapter.getItemCount() == 5));
        // The pager steps through the pages one at a time and is laid out after each step, so that
        // position 4 has a bound view holder afterwards.
        for (int i = 1; i <= 4; i++) {
            pager.setCurrentItem(i, false);
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
        }
        // The affiliate item's page is a post's page recycled: it shows no post, and a tap on options reaches none.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(4).itemView;
        assertFalse(page.findViewById(R.id.fullScreenPostUser).isShown());
        View options = page.findViewById(R.id.fullScreenPostOptions);
        // The options button's drawing rect is moved into pager coordinates, and a down and up
        // event pair is sent at its centre through the pager. The tap then goes through normal
        // touch dispatch instead of calling performClick on the button directly.
        Rect at = new Rect();
        options.getDrawingRect(at);
        pager.offsetDescendantRectToMyCoords(options, at);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        settle();
        // No fragment tagged "options" means the tap opened no options dialog.
        assertNull(screen.getChildFragmentManager().findFragmentByTag("options"));
    }

    /** Options, Promote, the first offer (10 credits), confirm. */
    private void promote(View page) {
        page.findViewById(R.id.fullScreenPostOptions).performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("options") != null));
        find(((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).requireView(), "Promote").performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("options") instanceof com.dralarix.android.ui.dialog.PromotPostDialogFragment
                && ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).getView() != null));
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).requireView();
        sheet.measure(0, 0);
        sheet.layout(0, 0, 720, 1280);
        View offer = find(sheet, screen.getString(R.string.promote_item_text, "1000", "10"));
        while (!(offer.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) offer = (View) offer.getParent();
        offer.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Promotes the own post through the UI and expects one promoted post. It then uses up the rest
     * of the credit with direct calls, so a second promotion through the UI must show the server's
     * "not enough credit" message.
     */
    @Test
    public void promotionIsPaidFromCreditAndRefusedWithoutIt() throws IOException {
        View page = open(true);
        promote(page);
        assertTrue(waitFor(() -> { try { return call("GET", "/api/v6/post/promoted/").getAsJsonArray("objects").size() == 1; } catch (IOException e) { throw new RuntimeException(e); } }));
        for (int i = 0; i < 3; i++) call("POST", "/api/v6/post/promotion/" + postId + "/?page=3"); // 90 - 3 x 30: no credit left
        // Once the credit is spent, a direct promotion request gets an error body whose message
        // field is read through call()'s error-stream path.
        assertEquals("not enough credit", call("POST", "/api/v6/post/promotion/" + postId + "/?page=1").get("message").getAsString());
        promote(page);
        assertTrue(waitFor(() -> find(screen.requireActivity().getWindow().getDecorView(), "not enough credit") != null));
    }

    /** The view of a tree that shows the given text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
