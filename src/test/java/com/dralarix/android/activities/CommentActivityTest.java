/*
 * Tests posting a comment. It fetches the latest posts, turns the first back into JSON as the
 * "post_object" extra, sends a comment and waits until the comment list contains it.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.CommentAdapter;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Comment;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends OldScreensTestBase {

    @Test
    public void sentCommentIsListed() {
        signInAs("sara");
        // The one-element array carries the callback's result out of the lambda; this URL has no
        // token.
        String[] posts = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + "/v7/post/latest/", (result, isError) -> posts[0] = result);
        waitFor(() -> posts[0] != null);
        Gson gson = new Gson();
        // Parsing into ApiPostsObject and writing one post back out gives the extra the shape of a
        // single Post.
        String post = gson.toJson(gson.fromJson(posts[0], ApiPostsObject.class).objects.get(0));

        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("post_object", post)).setup().get();
        ((EditText) activity.findViewById(R.id.comment_edit_text)).setText("what a view");
        activity.findViewById(R.id.send_button).performClick();

        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        // Looks for a comment whose CommentContent equals the sent text exactly.
        assertTrue(waitFor(() -> {
            for (Comment comment : ((CommentAdapter) list.getAdapter()).getAllData())
                if ("what a view".equals(comment.CommentContent)) return true;
            return false;
        }));
    }
}
