/*
 * Creates a collection through the Koin-injected repository, saves the first post of the latest
 * feed to a collection from CollectionListDialog, then opens the new collection's page and expects
 * the post there. MainActivity is started with a deep link so its navigation host exists for the
 * later navigate call. The feed is fetched with OkHttp and parsed into the database Post model
 * with snake_case field names. The dialog's callback records the saved post id, which is compared
 * with the post first shown on the collection page.
 */
package com.dralarix.android.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.data.model.collection.CreateCollection;
import com.dralarix.android.ui.fragment.user.CollectionStreamFragment;
import com.dralarix.database.model.collection.Collection;
import com.dralarix.database.model.collection.CollectionKt;
import com.dralarix.database.model.post.Post;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiEndpoints;
import unnamed.CollectionRepository2;

@RunWith(RobolectricTestRunner.class)
public class CollectionListDialogTest extends OldScreensTestBase {

    @Test
    public void postIsSavedToANewCollectionAndShownOnItsPage() throws Exception {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        // The naming policy maps a field such as postId to the JSON key post_id.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        String latest = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/v7/post/latest/").build()).execute().body().string();
        // Parsed twice: first to a JsonObject to take element 0 of objects, then that element into
        // Post; an empty feed throws here.
        Post post = gson.fromJson(gson.fromJson(latest, JsonObject.class).getAsJsonArray("objects").get(0), Post.class);

        // As the post screens do for a user with no collection: create one, list them, open the sheet.
        CollectionRepository2 repository = KoinJavaComponent.get(CollectionRepository2.class);
        // runBlocking runs the suspend function from Java, with the continuation c passed as its
        // last argument.
        Collection created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.createCollection(new CreateCollection(true, "Saved", ""), c));
        List<Collection> collections = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.fetchPosts(ApiEndpoints.getInstance().collectionUrl, false, 0L, c));
        List<com.dralarix.database.model.collection.CollectionPreview> previews = new ArrayList<>();
        // The dialog takes preview models, so each fetched collection is converted.
        for (Collection x : collections) previews.add(CollectionKt.convertToPreviewModel(x));
        long[] saved = {0};
        // The callback must return Unit.INSTANCE explicitly because it implements a Kotlin
        // function type from Java.
        CollectionListDialog dialog = new CollectionListDialog(post, previews, null, (postId, collectionId) -> {
            saved[0] = postId;
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "CollectionListDialog");
        settle();
        // The binding exists only once the dialog has been shown and settled.
        RecyclerView list = dialog.binding.recyclerView;
        list.measure(0, 0);
        // Laid out by hand so rows are bound; only row 0 is tapped, and the check below passes
        // only if that tap saves the post.
        list.layout(0, 0, 720, 400);
        list.getChildAt(0).performClick();
        // saved[0] starts at 0 and changes only when the callback runs.
        assertTrue(waitFor(() -> saved[0] == post.getId()));

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The link carries the created collection's id; title, description and come_from are fixed
        // values.
        host.getNavController().navigate(Uri.parse("dralarix://collection_stream/?collection_id=" + created.getId() + "&title=Saved&description=none&come_from=test"));
        // The page counts as open once it is the host's primary child fragment.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CollectionStreamFragment));
        CollectionStreamFragment page = (CollectionStreamFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(waitFor(() -> page.getAdapter() != null));
        assertEquals(post.getId(), page.getAdapter().getPosts().get(0).getId());
    }
}
