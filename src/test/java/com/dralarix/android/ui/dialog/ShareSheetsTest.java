/*
 * Drives the post and story share sheets, and a set of sheets built with callbacks, inside a
 * Robolectric MainActivity that talks to the test server from the base class. openAsSara signs in
 * reza and then sara. It stores sara's user in UserSettings and her id in saraId, then opens the
 * main screen. The share tests show a sheet and wait through userGrid for exactly one user row.
 * They tap that row and call sendAndFind, which reads reza's direct history with sara over HTTP,
 * so openAsSara must run first to fill reza and saraId. The recreation test shows every sheet
 * under its own tag and checks that none is left after controller.recreate().
 */
package com.dralarix.android.ui.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.data.AuthObject;
import com.dralarix.android.data.model.comment.Comment;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.android.data.model.story.StoryItem;
import com.dralarix.android.ui.collection.AddEditCollectionDialog;
import com.dralarix.android.ui.collection.CollectionListDialog;
import com.dralarix.android.ui.fragment.user.shop.product_filter.FilterProductsBottomSheetFragment;
import com.dralarix.android.ui.post.option.LinkQRViewSheet;
import com.dralarix.android.ui.post.option.PostOptionDialog;
import com.dralarix.android.ui.post.option.UserNotificationDialog;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.user.User;
import com.dralarix.database.model.user.UserInfo;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Unit;
import unnamed.OptionsBottomSheet;

/**
 * The share-to-chat sheets of a post and of a story: what is sent reaches the chosen user's dialog. And the
 * bottom sheets made with callbacks, when the activity is recreated under them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetsTest extends OldScreensTestBase {
    /**
     * The underscore naming policy maps the server's snake_case keys onto the camelCase fields of
     * Post and StoryItem when they are parsed from an objects array.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * reza's session, set by openAsSara; its token sends the opening message and reads the direct
     * history in sendAndFind.
     */
    private AuthObject reza;
    /**
     * sara's user id as read from the server, used as the peer in the send and history URLs.
     */
    private long saraId;

    /**
     * Returns the whole response body as UTF-8 text; path must bring its own query string, and an
     * HTTP error status surfaces as an IOException from openStream.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs reza in, then sara (old and newer session), and opens the main screen. */
    private MainActivity openAsSara() throws Exception {
        reza = signIn("reza", "password");
        signInAs("sara");
        String info = get("/v7/auth/user/name/sara/?token=" + UserSettings.INSTANCE.getToken());
        // The user object sits under the "user" key of the response; storing it in UserSettings
        // makes it the current user that saraId is read from.
        UserSettings.INSTANCE.setUser(new Gson().fromJson(JsonParser.parseString(info).getAsJsonObject().get("user"), User.class));
        saraId = UserSettings.INSTANCE.getUser().getId();
        // setup() takes the activity through create, start and resume, so the sheets can be shown
        // on its fragment manager.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
    }

    /**
     * Waits until the sheet's list holds exactly one user, then measures and lays it out at 720 by
     * 2000 so that findViewHolderForAdapterPosition(0) finds a bound holder. Without a layout the
     * RecyclerView has no children and that lookup returns null.
     */
    private RecyclerView userGrid(androidx.fragment.app.Fragment sheet) {
        RecyclerView users = ((DralarixListView) sheet.requireView().findViewById(R.id.rv_users)).getRecyclerView();
        assertTrue(waitFor(() -> users.getAdapter().getItemCount() == 1));
        users.measure(0, 0);
        users.layout(0, 0, 720, 2000);
        return users;
    }

    /** Types text into the sheet's message field and sends, then waits for reza's dialog with sara to hold all parts. */
    private boolean sendAndFind(Dialog dialog, String text, String... parts) {
        ((EditText) dialog.findViewById(R.id.et_message_post_share)).setText(text);
        // The text is set before the click, so the sent message carries it.
        dialog.findViewById(R.id.share_media_button).performClick();
        // Each check reads reza's conversation with sara again. Any exception while reading counts
        // as not found yet.
        return waitFor(() -> {
            try {
                String history = get("/api/v1/direct/history/" + saraId + "/?token=" + reza.User.Token);
                // With parts "\"PIN\"" and "\"post_id\":42", a history that lacks either returns
                // false here, before the typed text is checked.
                for (String part : parts) if (!history.contains(part)) return false;
                return history.contains(text);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void postIsSentToARecentChat() throws Exception {
        MainActivity activity = openAsSara();
        // reza writes to sara first, so he is among her recent chats
        HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/direct/message/send/?token=" + reza.User.Token).openConnection();
        // setDoOutput makes the connection send a body, which turns this request into a POST
        // carrying the form fields to and text.
        send.setDoOutput(true);
        try (OutputStream out = send.getOutputStream()) {
            out.write(("to=" + saraId + "&text=Salam").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request, so the message is stored on the server before the
        // sheet opens.
        assertTrue(send.getResponseCode() == 200);
        // The first post of the latest feed is the one shared; its id is matched in the history
        // afterwards.
        Post post = gson.fromJson(gson.fromJson(get("/v7/post/latest/"), JsonObject.class).getAsJsonArray("objects").get(0), Post.class);

        // The callback returns Unit.INSTANCE because the sheet takes a Kotlin function.
        PostShareBottomSheetDialogFragment sheet = new PostShareBottomSheetDialogFragment(post, null, 0, null, action -> Unit.INSTANCE);
        sheet.show(activity.getSupportFragmentManager(), "share");
        // show() commits its transaction asynchronously, so settle runs before requireView is used
        // on the sheet.
        settle();
        // Tapping the single row picks the recipient that the send inside sendAndFind goes to.
        userGrid(sheet).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A shared post is expected in the history with the "PIN" marker and its post_id.
        assertTrue(sendAndFind(sheet.getDialog(), "Look at this", "\"PIN\"", "\"post_id\":" + post.getId()));
    }

    @Test
    public void storyIsSentToAUserFoundBySearch() throws Exception {
        MainActivity activity = openAsSara();
        // The signed-in user's story history supplies the story; its first item is shared.
        String stories = get("/api/v1/story/history/?token=" + UserSettings.INSTANCE.getToken());
        StoryItem story = gson.fromJson(gson.fromJson(stories, JsonObject.class).getAsJsonArray("objects").get(0), StoryItem.class);

        StoryShareBottomSheetDialogFragment sheet = new StoryShareBottomSheetDialogFragment(story, null, 0, action -> Unit.INSTANCE);
        sheet.show(activity.getSupportFragmentManager(), "share");
        settle();
        ((EditText) sheet.requireView().findViewById(R.id.et_search)).setText("reza");
        userGrid(sheet).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A shared story is expected as a "STORY_REPLY" entry that carries its story_id.
        assertTrue(sendAndFind(sheet.getDialog(), "Nice story", "\"STORY_REPLY\"", "\"story_id\":" + story.getId()));
    }

    /** Sheets open while the activity is recreated (a rotation): each recreated sheet closes, none crashes. */
    @Test
    public void sheetsOpenOverARecreationCloseInsteadOfCrashing() throws Exception {
        signInAs("sara");
        // The controller is kept because recreate() replaces the activity, and controller.get()
        // then returns the new one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Post post = gson.fromJson(gson.fromJson(get("/v7/post/latest/"), JsonObject.class).getAsJsonArray("objects").get(0), Post.class);
        // Each sheet is built with a constructor that takes objects and callbacks; a new sheet
        // type can be covered by adding it to this array.
        DialogFragment[] sheets = {
                new PostShareBottomSheetDialogFragment(post, null, 0, null, action -> Unit.INSTANCE),
                new ReportReasonBottomSheetDialogFragment("Report", null, null, reason -> Unit.INSTANCE),
                new TitheDialogFragment(new UserInfo(null, null, null, null, post.getUser())),
                new CategoryDialog(category -> Unit.INSTANCE),
                new PromotPostDialogFragment(List.of("10 visitors"), null, null, option -> Unit.INSTANCE),
                new CollectionListDialog(post, List.of(), null, (postId, collectionId) -> Unit.INSTANCE),
                new AddEditCollectionDialog(post, null),
                new BottomSheetDialogFragment(List.of("Mute"), null, -1, null, null, null, null, true, null, null, null, option -> Unit.INSTANCE),
                new CommentBottomSheetDialogFragment(controller.get(), new Comment("Nice", 0L, 1L, 0, 0, false, post.getUser(), 0L,
                        null, null, null, null, null), action -> Unit.INSTANCE, () -> Unit.INSTANCE),
                new CreateHighlightDialog(new StoryItem(), model -> Unit.INSTANCE),
                new StoryShareBottomSheetDialogFragment(new StoryItem(), null, 0, action -> Unit.INSTANCE),
                new SwitchAccountDialog(account -> Unit.INSTANCE, account -> Unit.INSTANCE),
                new TextShareBottomSheetDialogFragment(new MessageInfo(), null, 0, false, user -> Unit.INSTANCE, null),
                new FilterProductsBottomSheetFragment(controller.get(), List.of(), null, filters -> Unit.INSTANCE),
                new PostOptionDialog(controller.get(), post, 0, action -> Unit.INSTANCE),
                new LinkQRViewSheet(post.getPermalink().getWeb(), "Post"),
                new UserNotificationDialog(controller.get(), post.getUser(), false, (action, active) -> Unit.INSTANCE),
                new OptionsBottomSheet(List.of("Mute"), List.of(), List.of(), position -> Unit.INSTANCE)};
        // Tags sheet0, sheet1 and so on let each sheet be looked up after recreation; for example,
        // CategoryDialog at index 3 is tagged sheet3.
        for (int i = 0; i < sheets.length; i++) sheets[i].show(controller.get().getSupportFragmentManager(), "sheet" + i);
        settle();
        // recreate() destroys the activity and builds a new one that restores the fragment
        // manager's state, so a sheet that restored itself would be found under its tag.
        controller.recreate();
        settle();
        // Every tag must be absent from the new activity's manager; the class name of a sheet that
        // is still there becomes the failure message.
        for (int i = 0; i < sheets.length; i++)
            assertNull(sheets[i].getClass().getName(), controller.get().getSupportFragmentManager().findFragmentByTag("sheet" + i));
    }
}
