/*
 * Tests hashtag navigation. It opens the latest post in PostActivity and waits until its
 * description is a Spanned. It then clicks the first ClickableSpan and expects the HashTagActivity
 * it starts to list the same post ids, in the same order, as the server's hashtag endpoint.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.adapters.PostAdapter;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class HashTagActivityTest extends OldScreensTestBase {

    @Test
    public void tappingATagInAPostListsThatTagsPosts() {
        signInAs("sara");
        Gson gson = new Gson();
        Post post = gson.fromJson(get("/v7/post/latest/"), ApiPostsObject.class).objects.get(0);
        PostActivity postActivity = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("post_object", gson.toJson(post))).setup().get();
        // One-element array, so the view found inside the lambda is kept for later use.
        TextView[] description = new TextView[1];
        // The assignment happens inside the condition; a Spanned text shows that the description
        // has its spans applied.
        assertTrue(waitFor(() -> (description[0] = postActivity.findViewById(R.id.post_description)) != null
                && description[0].getText() instanceof Spanned));
        Spanned text = (Spanned) description[0].getText();
        ClickableSpan tag = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // For a span reading "#beach", substring(1) below gives "beach" for the endpoint path.
        String tagText = text.subSequence(text.getSpanStart(tag), text.getSpanEnd(tag)).toString();
        tag.onClick(description[0]);

        // The start is read from the application's shadow.
        Intent opened = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(HashTagActivity.class.getName(), opened.getComponent().getClassName());
        HashTagActivity activity = Robolectric.buildActivity(HashTagActivity.class, opened).setup().get();
        List<Long> expected = gson.fromJson(get("/v7/post/hashtag/" + tagText.substring(1) + "/"), ApiPostsObject.class)
                .objects.stream().map(p -> p.Id).collect(Collectors.toList());
        // More than one post, so the order check means something.
        assertTrue(expected.size() > 1);
        MobyRecyclerView list = activity.findViewById(R.id.list_view);
        // The adapter can still be null early on; only Post ids are compared, in order.
        assertTrue(waitFor(() -> list.getAdapter() != null && expected.equals(((PostAdapter) list.getAdapter()).getAllData()
                .stream().filter(o -> o instanceof Post).map(o -> ((Post) o).Id).collect(Collectors.toList()))));
    }

    /**
     * path must not contain "?", because "?token=" is appended; the waitFor result is not checked,
     * so this can return null.
     */
    private String get(String path) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + path + "?token="
                + com.dralarix.android.session.UserConfig.getClientToken(), (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
