package com.dralarix.android.ui.fragment.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.data.model.story.highlight.AddToHighlightModel;
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    private JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "token=" + UserSettings.INSTANCE.getToken()).openConnection();
        c.setRequestMethod(method);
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
        UserSettings.INSTANCE.setUser(new Gson().fromJson(call("GET", "/v7/auth/user/name/sara/", null).getAsJsonObject().get("user"), User.class));
        return new StoryViewModel2(get(StoryRepository.class), get(UserRepository2.class), get(DirectSocketManager.class));
    }

    private long rezaId() throws Exception {
        return call("GET", "/v7/auth/user/name/reza/", null).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong();
    }

    @Test
    public void watchingAStoryMarksItSeen() throws Exception {
        StoryViewModel2 viewModel = asSara();
        String path = "/api/v1/story/user/" + rezaId() + "/";
        JsonElement item = call("GET", path, null).getAsJsonObject().getAsJsonArray("tray").get(0).getAsJsonObject().getAsJsonArray("items").get(0);
        assertEquals(false, item.getAsJsonObject().get("seen").getAsBoolean());

        viewModel.markStorySeen(item.getAsJsonObject().get("id").getAsLong());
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
    public void replyToAStoryReachesItsOwner() throws Exception {
        StoryViewModel2 viewModel = asSara();
        long rezaId = rezaId();
        long storyId = call("GET", "/api/v1/story/user/" + rezaId + "/", null).getAsJsonObject().getAsJsonArray("tray").get(0)
                .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
        DirectSocketManager socket = get(DirectSocketManager.class);
        socket.start();

        viewModel.sendStoryReply("Nice one", storyId, rezaId);
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/api/v1/direct/dialog/list/", null).toString().contains("Nice one");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void highlightIsCreatedAndAStoryAdded() throws Exception {
        StoryViewModel2 viewModel = asSara();
        long saraId = UserSettings.INSTANCE.getUser().getId();
        long first = call("GET", "/api/v1/story/me/", null).getAsJsonObject().getAsJsonArray("tray").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
        long second = call("POST", "/api/v1/story/add/", "url=" + server.baseUrl() + "/media/b.png").getAsJsonObject()
                .getAsJsonObject("story").get("id").getAsLong();

        viewModel.createHighlight(new CreateHighlightModel(first, null, List.of(first), "Trips"));
        assertTrue(waitFor(() -> viewModel.getSuccessLiveData().getValue() != null));
        viewModel.loadHighlights(saraId);
        assertTrue(waitFor(() -> viewModel.getHighlightsResult().getValue() != null));
        long highlightId = viewModel.getHighlightsResult().getValue().getContentIfNotHandled().get(0).getId();

        viewModel.addToHighlight(new AddToHighlightModel(highlightId, second));
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/api/v1/highlight/" + highlightId + "/", null).getAsJsonObject().getAsJsonArray("items").size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }
}
