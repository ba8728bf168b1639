/*
 * Covers the post edit and send pages. It edits a post's title from the full-screen page's
 * options, sends a new image post with a chosen category, and tries to send an image whose content
 * Uri has no file path. get appends the current token to a path with no query. Each test opens
 * MainActivity by deep link or by navigation and waits for the page on screen before touching
 * views. Results are confirmed on the server or through Toasts, and find locates a view by its
 * exact text.
 */
package com.dralarix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.ui.fragment.post.FullScreenFragment;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Editing a post: the full-screen page's edit option opens the edit page, whose save changes the post's title. */
@RunWith(RobolectricTestRunner.class)
public class SendEditPostFragmentTest extends OldScreensTestBase {

    private JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path + "?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void editedTitleIsSaved() throws IOException {
        signInAs("sara");
        // Sara's user, read by name from the server, is set in UserSettings before any screen
        // opens.
        UserSettings.INSTANCE.setUser(new Gson().fromJson(get("/v7/auth/user/name/sara/").get("user"), User.class));
        JsonObject post = null;
        // The loop keeps the last of sara's posts in the latest feed; if there is none, post stays
        // null and reading its id throws.
        for (var p : get("/v7/post/latest/").getAsJsonArray("objects"))
            if (p.getAsJsonObject().getAsJsonObject("user").get("username").getAsString().equals("sara")) post = p.getAsJsonObject();
        long postId = post.get("id").getAsLong();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Bundle args = new Bundle();
        // The argument is the post's JSON, URL-encoded as UTF-8.
        args.putString("serialized_post", URLEncoder.encode(post.toString(), "utf-8"));
        host.getNavController().navigate(R.id.fullScreenFragment, args);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FullScreenFragment));
        FullScreenFragment screen = (FullScreenFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = screen.requireView().findViewById(R.id.viewPager);
        assertTrue(waitFor(() -> {
            // Exact 720 by 1280 specs give ViewPager2 a size, so it binds its current page and the
            // options button can be found.
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
            return pager.findViewById(R.id.fullScreenPostOptions) != null;
        }));
        pager.findViewById(R.id.fullScreenPostOptions).performClick();
        assertTrue(waitFor(() -> screen.getChildFragmentManager().findFragmentByTag("options") != null));
        // The edit row is matched by the localized post_option_edit string.
        find(((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("options")).requireView(), screen.getString(R.string.post_option_edit)).performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SendEditPostFragment));
        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        String title = post.get("title").getAsString();
        // The field must first show the post's current title, so the edit starts from the loaded
        // post.
        assertTrue(waitFor(() -> title.contentEquals(((EditText) page.findViewById(R.id.postTitleEditText)).getText())));
        ((EditText) page.findViewById(R.id.postTitleEditText)).setText("Edited title");
        page.findViewById(R.id.sendButton).performClick();
        // The post is read back from the server until its title matches.
        assertTrue(waitFor(() -> { try { return get("/api/v1/post/" + postId + "/").get("title").getAsString().equals("Edited title"); } catch (IOException e) { throw new RuntimeException(e); } }));
    }

    @Test
    public void newPostGoesOutWithItsCategory() throws IOException {
        signInAs("sara");
        // An 8 by 8 PNG is written to the cache directory, so a real file stands behind the file
        // Uri given to the send page.
        File image = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dralarix://send_post/?image_uri=" + Uri.encode(Uri.fromFile(image).toString())))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SendEditPostFragment));
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // pickFirstCategory's result is compared below with the new post's category_id.
        int picked = pickFirstCategory(page);
        ((EditText) page.requireView().findViewById(R.id.postTitleEditText)).setText("A new picture");
        page.requireView().findViewById(R.id.sendButton).performClick();
        // The newest post in the latest feed must carry both the typed title and the picked
        // category.
        assertTrue(waitFor(() -> { try {
            JsonObject latest = get("/v7/post/latest/").getAsJsonArray("objects").get(0).getAsJsonObject();
            return latest.get("title").getAsString().equals("A new picture") && latest.get("category_id").getAsInt() == picked;
        } catch (IOException e) { throw new RuntimeException(e); } }));
    }

    @Test
    public void anImageWithNoFilePathOpensTheSendPageAndIsRefusedOnSend() {
        // A provider that gives no file path for its images, as some gallery apps do.
        ShadowContentResolver.registerProviderInternal("com.example.photos", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The projection is ignored, and the cursor always has only the _display_name
                // column, with no file path column.
                MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
                cursor.addRow(new Object[]{"picture.png"});
                return cursor;
            }
            // Every Uri is reported as image/png.
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dralarix://send_post/?image_uri=" + Uri.encode("content://com.example.photos/images/7")))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SendEditPostFragment));
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((EditText) page.requireView().findViewById(R.id.postTitleEditText)).setText("No file");
        // The toast count is taken before the tap, so exactly one new toast is expected.
        int toasts = ShadowToast.shownToastCount();
        page.requireView().findViewById(R.id.sendButton).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The new toast must be the file_not_found_error text, and the activity must still be
        // open.
        assertEquals(activity.getString(R.string.file_not_found_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Returns the first view, searching depth first, whose whole text equals text, or null.
     */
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
