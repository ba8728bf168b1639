/*
 * Drives the post composer end to end against the test server: an image picked from the main
 * screen's third tab, a video whose cover is chosen in the video editor, and an edit of an
 * existing post. Each test reaches SendEditPostActivity from the intent the previous screen
 * started or built, fills fields, taps send, then reads the server back through stream until the
 * new text appears. pickCategory uses recycler to find the category list inside the picker
 * dialog's view tree, and stream turns the asynchronous getStreamData callback into a string.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.ContentType;
import com.dralarix.android.data.Post;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.video_editor.VideoEditActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SendEditPostActivityTest extends OldScreensTestBase {

    /**
     * Tab index 2 of MainActivity starts a content pick for result. Feeding it the file URI makes
     * the activity start the composer, and that started intent is replayed into a freshly built
     * SendEditPostActivity.
     */
    @Test
    public void addPostTabSendsAPickedImage() throws IOException {
        signInAs("sara");
        File image = picture("picked.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.ACTIVE_TAB_KEY, 2)).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // The pick is started after setup, so the test waits for it rather than reading it at
        // once.
        assertTrue(waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // RESULT_OK with the image's file URI as data is handed back to MainActivity, and that
        // result is what starts the composer checked below.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent compose = shadow.getNextStartedActivity();
        assertEquals(SendEditPostActivity.class.getName(), compose.getComponent().getClassName());

        SendEditPostActivity activity = Robolectric.buildActivity(SendEditPostActivity.class, compose).setup().get();
        ((EditText) activity.findViewById(R.id.title_EditText)).setText("sunset at the lake");
        ((EditText) activity.findViewById(R.id.post_caption)).setText("taken this evening");
        pickCategory(activity);
        activity.findViewById(R.id.sendButton).performClick();

        // Success is seen only on the server: the latest-posts page must come to contain the title
        // typed above.
        assertTrue(waitFor(() -> stream("/v7/post/latest/").contains("sunset at the lake")));
    }

    /**
     * The editor reads the file through the media retriever, so a 10000 ms duration and a frame at
     * time 0 are registered for its URI before the editor is built.
     */
    @Test
    public void videoWithACoverFromItsFrameIsSent() throws IOException {
        signInAs("sara");
        File video = picture("clip.mp4");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The frame is decoded from the 8×8 PNG that picture wrote, since the file named clip.mp4
        // holds that image.
        ShadowMediaMetadataRetriever.addFrame(source, 0, BitmapFactory.decodeFile(video.getPath()));
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, new Intent()
                .putExtra(VideoEditActivity.VIDEO_PATH_BUNDLE_KEY, Uri.fromFile(video).toString())).setup().get();
        editor.findViewById(R.id.chooseCover).performClick();
        // Apply and done come after a cover bitmap is selected, so the test waits for one first.
        assertTrue(waitFor(() -> editor.getSelectedCoverBitmap() != null));
        editor.findViewById(R.id.applyBtn).performClick();
        editor.findViewById(R.id.doneBtn).performClick();
        // Done starts the composer, and that started intent is what builds SendEditPostActivity
        // below.
        assertTrue(waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));

        SendEditPostActivity activity = Robolectric.buildActivity(SendEditPostActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.title_EditText)).setText("a clip with a cover");
        pickCategory(activity);
        activity.findViewById(R.id.sendButton).performClick();
        assertTrue(waitFor(() -> {
            // The first object of the latest page is taken as the post just sent. Its title and
            // its VIDEO content type must both match.
            Post sent = new Gson().fromJson(stream("/v7/post/latest/"), ApiPostsObject.class).objects.get(0);
            return "a clip with a cover".equals(sent.title) && sent.contentType == ContentType.VIDEO;
        }));
    }

    /**
     * The composer is opened on the signed-in user's first post, passed as JSON with a
     * sendEditType extra of 12. Only the title is changed and no category is picked.
     */
    @Test
    public void editedPostIsUpdatedOnTheServer() {
        signInAs("sara");
        String posts = stream("/v7/post/user/" + UserConfig.getClientUserId() + "/");
        Gson gson = new Gson();
        Post post = gson.fromJson(posts, ApiPostsObject.class).objects.get(0);
        SendEditPostActivity activity = Robolectric.buildActivity(SendEditPostActivity.class, new Intent()
                .putExtra("sendEditType", 12).putExtra("post", gson.toJson(post))).setup().get();
        ((EditText) activity.findViewById(R.id.title_EditText)).setText("a better title");
        activity.findViewById(R.id.sendButton).performClick();

        // The post's own endpoint, addressed by its Id, must come to show the new title.
        assertTrue(waitFor(() -> stream("/api/v1/post/" + post.Id + "/").contains("a better title")));
    }

    /**
     * Writes an 8×8 ARGB PNG at full quality into the app cache directory under the given name,
     * replacing any earlier file of that name, and returns the file.
     */
    private static File picture(String name) throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Opens the category picker, expands the first group and picks its first category. */
    private static void pickCategory(SendEditPostActivity activity) {
        activity.findViewById(R.id.post_category).performClick();
        RecyclerView list = recycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's list fills after it opens, so rows are awaited before index 0 is tapped.
        // That tap must add rows, which is why the second wait needs more than one child before
        // index 1 is tapped.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        list.getChildAt(1).performClick();
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, checking the view itself
     * before its children in order, and null when there is none. The loop condition fails at once
     * for views that are not ViewGroups.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Fetches path on the test server and waits until the callback fills the one-slot array, which
     * lets the lambda hand out its result. It returns an empty string when no answer came, so the
     * callers' contains checks return false and their waitFor can try again instead of failing on
     * null.
     */
    private String stream(String path) {
        String[] answer = new String[1];
        NetworkRequestsManager.getInstance().getStreamData(server.baseUrl() + path, (result, isError) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        return answer[0] == null ? "" : answer[0];
    }
}
