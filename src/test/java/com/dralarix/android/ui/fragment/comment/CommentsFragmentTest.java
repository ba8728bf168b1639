/*
 * Robolectric tests that drive the comments dialog against the server at server.baseUrl(). Each
 * test signs a user in, reads the id of the first post in the latest list, and opens
 * CommentsFragment as a dialog inside a bare NavHostFragment. It then types into the comment
 * input, clicks send, and polls with waitFor until the expected rows appear. Rows are found by
 * their text rather than by position, through row(), which lays the list out by hand on every poll
 * so that newly added items get views.
 */
package com.dralarix.android.ui.fragment.comment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest extends OldScreensTestBase {

    /**
     * Sends a top-level comment, replies to it through that row's reply button, and expects the
     * reply in the row's nested reply list with sara's name and "0 likes".
     */
    @Test
    public void sentCommentIsListed() {
        signInAs("sara");
        // Shown as the post screens show it: a dialog of a fragment inside the navigation host.
        CommentsFragment fragment = open(latestPostId(), null);

        RecyclerView list = fragment.requireView().findViewById(R.id.commentsList);
        // Waiting for the first row makes sure the initial load has finished before sending, so
        // the loaded list cannot replace the sent comment.
        waitFor(() -> list.getChildCount() > 0);
        ((EditText) fragment.requireView().findViewById(R.id.commentInput)).setText("what a view");
        fragment.requireView().findViewById(R.id.sendButton).performClick();
        // A one-element array lets the lambda hand back the row it found, because a lambda can
        // only capture effectively final locals.
        View[] sent = new View[1];
        // waitFor returns false when its condition never holds, so wrapping it in assertTrue turns
        // a timeout into a test failure.
        assertTrue(waitFor(() -> (sent[0] = row(list, "what a view")) != null));

        // A reply to it shows under it with its user's name and like count.
        sent[0].findViewById(R.id.replyButton).performClick();
        ((EditText) fragment.requireView().findViewById(R.id.commentInput)).setText("and the sea");
        fragment.requireView().findViewById(R.id.sendButton).performClick();
        // Replies live in a RecyclerView nested inside each comment row, so the scan looks at
        // every child of every row's reply list and needs text, user name and like count to match
        // on the same child.
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            // Measuring with spec 0 (unspecified) and laying out into 720 by 2000 pixels makes the
            // RecyclerView create and bind rows for items that arrived since the last poll.
            list.layout(0, 0, 720, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView replies = list.getChildAt(i).findViewById(R.id.replyCommentListView);
                // Rows without a reply list give null here and are skipped.
                for (int j = 0; replies != null && j < replies.getChildCount(); j++) {
                    View reply = replies.getChildAt(j);
                    if ("and the sea".contentEquals(((TextView) reply.findViewById(R.id.commentText)).getText())
                            && "sara".contentEquals(((TextView) reply.findViewById(R.id.userName)).getText())
                            && "0 likes".contentEquals(((TextView) reply.findViewById(R.id.likeCountText)).getText())) return true;
                }
            }
            return false;
        }));
    }

    /**
     * Fetches the latest posts through the app's own NetworkRequestsManager and waits for the
     * callback to fill the array. The result is stored whatever isError says, and get(0) throws if
     * the list comes back empty.
     */
    private long latestPostId() {
        String[] posts = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/v7/post/latest/", (result, isError) -> posts[0] = result);
        waitFor(() -> posts[0] != null);
        return new Gson().fromJson(posts[0], ApiPostsObject.class).objects.get(0).Id;
    }

    /**
     * Builds a plain AppCompatActivity and adds a NavHostFragment to it, then shows the dialog in
     * the host's child manager. post_id and post_uid both carry the same id string, and
     * comment_to_show_id is added only when a comment is given.
     */
    private CommentsFragment open(long postId, String commentToShow) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so it is already in place when the dialog is
        // shown into its child fragment manager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        CommentsFragment fragment = CommentsFragment.Companion.newInstance(false);
        Bundle args = new Bundle();
        args.putString("post_id", String.valueOf(postId));
        args.putString("post_uid", String.valueOf(postId));
        if (commentToShow != null) args.putString("comment_to_show_id", commentToShow);
        fragment.setArguments(args);
        fragment.show(host.getChildFragmentManager(), "comments");
        // show() commits asynchronously, so the fragment's view only exists after the main looper
        // has run.
        assertTrue(waitFor(() -> fragment.getView() != null));
        return fragment;
    }

    /** The row of the list that shows the comment text, or null. */
    private static View row(RecyclerView list, String text) {
        // The list is laid out by hand on each call so that rows for newly added items exist. Only
        // direct children are searched, so replies inside nested lists are never matched.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.commentText);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Posts a comment "lovely" straight to the server's comment endpoint with the signed-in token,
     * then opens the dialog at that comment's id.
     */
    @Test
    public void opensAtACommentAmongCommentsWithoutReplies() throws IOException {
        signInAs("reza");
        long postId = latestPostId();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/comment?post_id=" + postId
                + "&comment=lovely&token=" + UserSettings.INSTANCE.getToken()).openConnection();
        c.setRequestMethod("POST");
        long commentId;
        // HttpURLConnection throws IOException here when the status is 400 or above, which fails
        // the test. The new comment's id is taken from the "id" field of the JSON reply.
        try (InputStream in = c.getInputStream()) {
            commentId = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsLong();
        }

        // As a comment notification opens it: the post's other comment has an empty reply list.
        CommentsFragment fragment = open(postId, String.valueOf(commentId));
        RecyclerView list = fragment.requireView().findViewById(R.id.commentsList);
        // Two rows means the new comment plus the post's one other comment, which has an empty
        // reply list and must still be shown.
        assertTrue(waitFor(() -> row(list, "lovely") != null && list.getChildCount() == 2));
    }

    /**
     * Starts from a post with exactly one comment, adds a new comment above it, and then replies
     * to the older one.
     */
    @Test
    public void replyGoesUnderTheCommentAfterANewComment() {
        signInAs("sara");
        CommentsFragment fragment = open(latestPostId(), null);
        RecyclerView list = fragment.requireView().findViewById(R.id.commentsList);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The older comment's text is kept so that its row can be found again after the new
        // comment takes its place.
        String older = ((TextView) list.getChildAt(0).findViewById(R.id.commentText)).getText().toString();
        ((EditText) fragment.requireView().findViewById(R.id.commentInput)).setText("what a view");
        fragment.requireView().findViewById(R.id.sendButton).performClick();
        assertTrue(waitFor(() -> row(list, "what a view") != null));

        // The older comment moved down a row; the reply to it shows under it.
        row(list, older).findViewById(R.id.replyButton).performClick();
        ((EditText) fragment.requireView().findViewById(R.id.commentInput)).setText("and the sea");
        fragment.requireView().findViewById(R.id.sendButton).performClick();
        assertTrue(waitFor(() -> {
            // The row is looked up again on every poll because rebinding can give the older
            // comment a different view.
            RecyclerView replies = row(list, older).findViewById(R.id.replyCommentListView);
            return replies.getChildCount() == 1
                    && "and the sea".contentEquals(((TextView) replies.getChildAt(0).findViewById(R.id.commentText)).getText());
        }));
    }
}
