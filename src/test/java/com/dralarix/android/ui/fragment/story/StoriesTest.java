/*
 * Robolectric tests for the story viewer, run against the base class's test server. Each test
 * signs in, opens a story tray in MainActivity, clicks views in the viewer or in its sheets, and
 * then polls the server's JSON until the expected change shows up. The helper call sends every
 * HTTP request with the session token from UserSettings added to the query. The other helpers
 * build on call: they load the user, look up an id, open the viewer and open the highlight sheet.
 * Because the token comes from UserSettings, each test signs in before its first request.
 */
package com.dralarix.android.ui.fragment.story;

import static org.junit.Assert.assertTrue;


import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.data.model.story.Story;
import com.dralarix.android.ui.dialog.BottomSheetDialogFragment;
import com.dralarix.android.ui.dialog.CreateHighlightDialog;
import com.dralarix.android.ui.dialog.HighlightListDialog;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.DirectSocketManager;
import unnamed.StoryRepository;
import unnamed.StoryViewModel2;
import unnamed.UserRepository2;

import static org.koin.java.KoinJavaComponent.get;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends OldScreensTestBase {

    /**
     * Adds the token with "&" when the path already has a query and with "?" otherwise: "/a/?x=1"
     * becomes "/a/?x=1&token=…" and "/a/" becomes "/a/?token=…". The whole response body is parsed
     * as one JSON element. getInputStream throws an IOException on an error status, so a failed
     * request never comes back as JSON.
     */
    private JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "token=" + UserSettings.INSTANCE.getToken()).openConnection();
        c.setRequestMethod(method);
        // A body is written only when one is given, so GET calls pass null and send nothing. A
        // non-null body such as "title=Old" is written as raw UTF-8 bytes, and no content type is
        // set.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Signs sara in (old and newer session) and makes the story screen's view model. */
    private StoryViewModel2 asSara() throws Exception {
        signInAs("sara");
        // The "user" object from the name lookup is stored in UserSettings before the view model
        // below is built.
        UserSettings.INSTANCE.setUser(new Gson().fromJson(call("GET", "/v7/auth/user/name/sara/", null).getAsJsonObject().get("user"), User.class));
        // The three dependencies come from Koin's global container, so Koin must already be
        // started when this runs.
        return new StoryViewModel2(get(StoryRepository.class), get(UserRepository2.class), get(DirectSocketManager.class));
    }

    private long rezaId() throws Exception {
        // Reads user.id from the name lookup as a long, and the tests use it to build
        // "/api/v1/story/user/<id>/".
        return call("GET", "/v7/auth/user/name/reza/", null).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong();
    }

    /** Opens the user's stories in the viewer the way a screen's tray does: MainActivity.showStories. */
    private StoryFragment openStories(String path) throws Exception {
        // Only the first tray entry is parsed, and an empty tray makes JsonArray.get(0) throw
        // IndexOutOfBoundsException. The underscore naming policy maps JSON keys such as
        // "some_field" to Java fields such as someField.
        Story story = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(call("GET", path, null).getAsJsonObject().getAsJsonArray("tray").get(0), Story.class);
        // setup() runs the activity through create, start and resume, so its nav host exists
        // before showStories is called.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showStories(List.of(story), 0);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Navigation to the viewer is not immediate, so the test polls until the nav host's
        // current child is a StoryFragment and only then casts it.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof StoryFragment));
        return (StoryFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void watchingAStoryMarksItSeen() throws Exception {
        asSara();
        String path = "/api/v1/story/user/" + rezaId() + "/";
        openStories(path);
        // Passes only when the server reports the first item of the first tray entry as seen. The
        // viewer sets this only by being opened, since nothing is clicked. Exceptions from call
        // are checked, so the lambda rethrows them unchecked.
        assertTrue(waitFor(() -> {
            try {
                return call("GET", path, null).getAsJsonObject().getAsJsonArray("tray").get(0).getAsJsonObject()
                        .getAsJsonArray("items").get(0).getAsJsonObject().get("seen").getAsBoolean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void retryReloadsTheShownStory() throws Exception {
        asSara();
        StoryFragment viewer = openStories("/api/v1/story/user/" + rezaId() + "/");
        // Waits until the viewer has loaded items, so that the retry click acts on a story that is
        // actually shown.
        assertTrue(waitFor(() -> !viewer.getStoryItemList().isEmpty()));
        viewer.getBinding().btnRetry.performClick();
        // Checked right after the click with no wait, so the reload must leave the position at 0
        // at once.
        assertTrue(viewer.getCurrentPosition() == 0);
    }

    @Test
    public void replyToAStoryReachesItsOwner() throws Exception {
        asSara();
        StoryFragment viewer = openStories("/api/v1/story/user/" + rezaId() + "/");
        // No chat is open: the socket MainActivity started sends the reply.
        viewer.getBinding().replyInput.setText("Nice one");
        // Clicking replyLayout after the text is filled sends the reply. Success is judged by
        // whether the reply text appears anywhere in the serialized dialog list.
        viewer.getBinding().replyLayout.performClick();
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/api/v1/direct/dialog/list/", null).toString().contains("Nice one");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void ownStoryIsDeletedFromItsOptions() throws Exception {
        asSara();
        StoryFragment viewer = openStories("/api/v1/story/me/");
        // On the user's own story this button opens the options sheet, which the test finds under
        // the "options" tag in the viewer's child fragment manager.
        viewer.getBinding().replyButton.performClick();
        assertTrue(waitFor(() -> viewer.getChildFragmentManager().findFragmentByTag("options") != null));
        RecyclerView options = ((BottomSheetDialogFragment) viewer.getChildFragmentManager().findFragmentByTag("options")).getBinding().optionsList;
        // A RecyclerView that has not been measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null. The first option, at position 0, is
        // the one expected to delete the story.
        options.measure(0, 0);
        options.layout(0, 0, 720, 2000);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The story counts as deleted once the first tray entry's "items" array is empty.
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/api/v1/story/me/", null).getAsJsonObject().getAsJsonArray("tray").get(0).getAsJsonObject()
                        .getAsJsonArray("items").size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    /** Sara's highlight sheet from the viewer's highlight button; positions after the last highlight hold "new". */
    private RecyclerView highlightSheet(StoryFragment viewer, Object previous) {
        // Waits for a HighlightListDialog under "highlight_list" that is not the previous
        // instance, so a second opening does not pick up the dialog from the first. Passing null
        // accepts any instance.
        viewer.getBinding().highlightStoryButton.performClick();
        assertTrue(waitFor(() -> viewer.getChildFragmentManager().findFragmentByTag("highlight_list") instanceof HighlightListDialog
                && viewer.getChildFragmentManager().findFragmentByTag("highlight_list") != previous));
        RecyclerView list = ((HighlightListDialog) viewer.getChildFragmentManager().findFragmentByTag("highlight_list")).getBinding().highlightsRecyclerView;
        list.measure(0, 0);
        // The list is laid out at 720x400 so that its rows get view holders before the caller
        // clicks a position.
        list.layout(0, 0, 720, 400);
        return list;
    }

    /**
     * Matches a highlight by exact title and by the substring "\"id\":<storyId>," in its
     * serialized JSON. The trailing comma stops story 7 from matching "id":70, but any nested
     * object with that id followed by another field also matches. Exceptions are rethrown
     * unchecked so that the method works inside waitFor.
     */
    private boolean holds(String title, long storyId) {
        try {
            for (JsonElement h : call("GET", "/api/v1/highlight/", null).getAsJsonArray())
                if (h.getAsJsonObject().get("title").getAsString().equals(title) && h.toString().contains("\"id\":" + storyId + ",")) return true;
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void ownStoryGoesToANewAndAnExistingHighlight() throws Exception {
        asSara();
        // The id of the user's first own story, used later to confirm that it ended up in both
        // highlights.
        long storyId = call("GET", "/api/v1/story/me/", null).getAsJsonObject().getAsJsonArray("tray").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
        // Creates the "Old" highlight on the server before the viewer opens, so the sheet lists
        // exactly one highlight at position 0 and the "new" entry at position 1.
        call("POST", "/api/v1/highlight/", "title=Old");
        StoryFragment viewer = openStories("/api/v1/story/me/");

        RecyclerView sheet = highlightSheet(viewer, null);
        // Position 1 is the first position after the single "Old" highlight, so this click opens
        // the create dialog under "add_to_highlight".
        sheet.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(waitFor(() -> viewer.getChildFragmentManager().findFragmentByTag("add_to_highlight") != null));
        CreateHighlightDialog create = (CreateHighlightDialog) viewer.getChildFragmentManager().findFragmentByTag("add_to_highlight");
        create.getBinding().titleEditText.setText("Trips");
        create.getBinding().doneButton.performClick();
        assertTrue(waitFor(() -> holds("Trips", storyId)));

        // Passes the dialog that is still attached as the previous one, so the helper waits for a
        // fresh sheet. Position 0 is then expected to be "Old", so the story is added to the
        // existing highlight as well.
        highlightSheet(viewer, viewer.getChildFragmentManager().findFragmentByTag("highlight_list")).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitFor(() -> holds("Old", storyId)));
    }
}
