/*
 * Robolectric tests for the direct-message screens, driven against the base class's test server
 * and, for live traffic, a second socket client signed in as another account. Most tests sign in
 * one account through openAsSara, which also stores its User so that its id is known, then open
 * MainActivity and navigate to the inbox or to a conversation. The other account's messages go
 * either through the HTTP send endpoint or through its own socket, whose received frames collect
 * in a thread-safe list that polling conditions inspect. Lists are measured and laid out by hand
 * because Robolectric creates no row views otherwise.
 */
package com.dralarix.android.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.data.AuthObject;
import com.dralarix.android.ui.view.DralarixListView;
import com.dralarix.database.model.user.User;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.dralarix.android.ui.fragment.story.StoryFragment;
import unnamed.ChatListAdapter;
import unnamed.ChatSearchAdapter;
import unnamed.SocketClient;
import unnamed.SocketListener;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest extends OldScreensTestBase {

    /** Signs sara in (old and newer session) and opens the main screen's navigation host. */
    private NavHostFragment openAsSara() throws Exception {
        // signInAs alone leaves UserSettings without a User; the profile fetch below fills it so
        // that getUser().getId() works in the tests.
        signInAs("sara");
        try (InputStream in = new URL(server.baseUrl() + "/v7/auth/user/name/sara/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            String info = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the "user" member of the response is turned into a User.
            UserSettings.INSTANCE.setUser(new Gson().fromJson(JsonParser.parseString(info).getAsJsonObject().get("user"), User.class));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        // The activity's primary navigation fragment is its NavHostFragment.
        return (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void inboxListsTheChat() throws Exception {
        // reza signs in through signIn to get a token for sending.
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        // Sent before the inbox opens, so the first load already contains the chat.
        send(reza, UserSettings.INSTANCE.getUser().getId(), "Salam");

        host.getNavController().navigate(R.id.chatListFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatListFragment));
        DralarixListView listView = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.chatListView);
        RecyclerView list = listView.getRecyclerView();
        // Exactly one chat: the one with reza.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Laid out so the holder at position 0 exists for findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        ChatListAdapter.ChatViewHolder row = (ChatListAdapter.ChatViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Salam", row.getBinding().lastMessage.getText().toString());
        // The row shows the display name "Reza", not the username "reza".
        assertEquals("Reza", row.getBinding().profileNameView.getText().toString());
    }

    @Test
    public void searchedUserOpensTheChatAndAStoryAvatarTheStory() {
        // No User is stored here, so these screens are opened without one.
        signInAs("sara"); // through the older sign-in only
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.chatListFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatListFragment));
        ChatListFragment inbox = (ChatListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((TextView) inbox.requireView().findViewById(R.id.searchEditText)).setText("dralarix");
        RecyclerView list = ((DralarixListView) inbox.requireView().findViewById(R.id.searchListView)).getRecyclerView();
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() > 0;
        }));
        ChatSearchAdapter.ChatSearchViewHolder row = (ChatSearchAdapter.ChatSearchViewHolder) list.findViewHolderForAdapterPosition(0);
        // Clicking the avatar opens the story, not the chat.
        row.getBinding().storyView.performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof StoryFragment));
        // Going back must return to the same inbox instance with a view again.
        host.getNavController().popBackStack();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() == inbox && inbox.getView() != null));
        // Looked up again because the view was recreated after going back.
        RecyclerView again = ((DralarixListView) inbox.requireView().findViewById(R.id.searchListView)).getRecyclerView();
        assertTrue(waitFor(() -> {
            again.measure(0, 0);
            again.layout(0, 0, 720, 2000);
            return again.getChildCount() > 0;
        }));
        ((ChatSearchAdapter.ChatSearchViewHolder) again.findViewHolderForAdapterPosition(0)).getBinding().openChatView.performClick();
        // The open-chat view of the same row leads to the conversation.
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatFragment));
    }

    @Test
    public void searchTypedAgainListsItsUsersAgain() {
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        host.getNavController().navigate(R.id.chatListFragment);
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatListFragment));
        android.view.View inbox = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        TextView search = inbox.findViewById(R.id.searchEditText);
        RecyclerView list = ((DralarixListView) inbox.findViewById(R.id.searchListView)).getRecyclerView();
        // The first search must list users before the query is changed.
        search.setText("dralarix");
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // a letter erased, then typed again: the same query
        search.setText("dr");
        // Typing back to the same query must list its users again.
        search.setText("dralarix");
        // settle lets the earlier text changes finish before polling.
        settle();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
    }

    /**
     * Posts a form with the sender's token; the text goes in unencoded, so it must hold no
     * characters that break a form body, such as & or =.
     */
    private void send(AuthObject from, long to, String text) throws Exception {
        HttpURLConnection send = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/direct/message/send/?token=" + from.User.Token).openConnection();
        send.setDoOutput(true);
        try (OutputStream out = send.getOutputStream()) {
            out.write(("to=" + to + "&text=" + text).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at the send.
        assertEquals(200, send.getResponseCode());
    }

    /** Opens sara's conversation with reza and waits until its socket is up and reza is loaded. */
    private ChatFragment openChatWith(NavHostFragment host, AuthObject reza) {
        // Needs the User stored by openAsSara.
        long saraId = UserSettings.INSTANCE.getUser().getId();
        // Private chat key with reza's id first, e.g. reza 3 and sara 7 give "PRIVATE:3:7".
        String chat = "{\"user_id\":" + reza.User.Id + ",\"guid\":\"PRIVATE:" + reza.User.Id + ":" + saraId + "\"}";
        host.getNavController().navigate(Uri.parse("dralarix://direct/?chat=" + chat + "&come_from=test"));
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatFragment));
        ChatFragment screen = (ChatFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Waits until the socket retry layout is hidden and the recipient has loaded, so tests can
        // type or read messages straight away.
        assertTrue(waitFor(() -> screen.getBinding().socketRetryLayout.getVisibility() != android.view.View.VISIBLE && screen.getViewModel().recipientUser().getValue() != null));
        return screen;
    }

    /**
     * Opens a socket as the given account and adds each received text frame to the list; the other
     * callbacks are ignored.
     */
    private static SocketClient connect(AuthObject who, List<String> got) {
        SocketClient socket = new SocketClient(who.User.Token, new SocketListener() {
            public void onClosed(int code, String reason) { }
            public void onStarted(Long serverTime) { }
            public void onFailure(String error, Integer code) { }
            // The lists handed in are CopyOnWriteArrayList, so the polling conditions can read
            // them while this callback adds to them.
            public void onMessage(String text) { got.add(text); }
        });
        socket.connect();
        return socket;
    }

    /**
     * Fetches the path and returns capture group 1 of the first match, failing if none;
     * "post/(\\d+)\\.png" on ".../post/42.png" gives "42".
     */
    private String idIn(String path, String pattern) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            Matcher m = Pattern.compile(pattern).matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void sharedPostAndStoryShowInMessages() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        long saraId = UserSettings.INSTANCE.getUser().getId();
        // Takes the first post and story id found in reza's own listings.
        String post = idIn("/v7/post/user/" + reza.User.Id + "/?token=" + reza.User.Token, "post/(\\d+)\\.png");
        String story = idIn("/api/v1/story/user/" + reza.User.Id + "/?token=" + reza.User.Token, "story/(\\d+)\\.png");
        // The received frames are not checked here; the socket is only used to send.
        SocketClient rezaSocket = connect(reza, new CopyOnWriteArrayList<>());
        RecyclerView messages = openChatWith(host, reza).getBinding().messagesRecycler;
        // request_type 1 sends a message; the PIN and STORY types carry a post id and a story id.
        rezaSocket.send("{\"request_type\":1,\"message\":{\"type\":\"PIN\",\"post_id\":" + post + ",\"to\":" + saraId + "}}");
        rezaSocket.send("{\"request_type\":1,\"message\":{\"type\":\"STORY\",\"story_id\":" + story + ",\"to\":" + saraId + "}}");
        // Both shared items must arrive as two messages.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 2));
        messages.measure(0, 0);
        messages.layout(0, 0, 720, 2000);
        // One row shows an image and the other a text starting "Reza's post".
        assertEquals(android.view.View.VISIBLE, messages.getChildAt(0).findViewById(R.id.messageImage).getVisibility());
        assertTrue(((TextView) messages.getChildAt(1).findViewById(R.id.messageText)).getText().toString().startsWith("Reza's post"));
        rezaSocket.close();
    }

    @Test
    public void typingAndSeenReachTheOtherSide() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        long saraId = UserSettings.INSTANCE.getUser().getId();
        send(reza, saraId, "Salam");
        List<String> rezaGot = new CopyOnWriteArrayList<>();
        SocketClient rezaSocket = connect(reza, rezaGot);
        ChatFragment screen = openChatWith(host, reza);
        // A frame with type 3 must reach reza once the chat holding his unread message opens.
        assertTrue(waitFor(() -> rezaGot.stream().anyMatch(t -> t.contains("\"type\":3"))));
        screen.getBinding().messageInput.setText("S");
        // Typing one letter must send reza a frame with type 2.
        assertTrue(waitFor(() -> rezaGot.stream().anyMatch(t -> t.contains("\"type\":2"))));
        // request_type 2 from reza must show the typing indicator on sara's side.
        rezaSocket.send("{\"request_type\":2,\"message\":{\"to\":" + saraId + "}}");
        assertTrue(waitFor(() -> screen.getBinding().typingIndicator.getVisibility() == android.view.View.VISIBLE));
        rezaSocket.close();
    }

    @Test
    public void typingAgainAfterAPauseSendsTypingAgain() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        List<String> rezaGot = new CopyOnWriteArrayList<>();
        SocketClient rezaSocket = connect(reza, rezaGot);
        ChatFragment screen = openChatWith(host, reza);
        screen.getBinding().messageInput.setText("S");
        // the heartbeat runs out, then the user types on
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The repeated sends over those five seconds must add up to three type 2 frames.
        assertTrue(waitFor(() -> rezaGot.stream().filter(t -> t.contains("\"type\":2")).count() == 3));
        settle();
        // Counted after settle so the next check sees only frames sent by the new typing.
        long sent = rezaGot.stream().filter(t -> t.contains("\"type\":2")).count();
        screen.getBinding().messageInput.setText("Sa");
        assertTrue(waitFor(() -> rezaGot.stream().filter(t -> t.contains("\"type\":2")).count() > sent));
        rezaSocket.close();
    }

    @Test
    public void olderHistoryPagesLoadOnScroll() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        // Twenty-five messages are more than one page holds.
        for (int i = 0; i < 25; i++) send(reza, UserSettings.INSTANCE.getUser().getId(), "m" + i);
        RecyclerView messages = openChatWith(host, reza).getBinding().messagesRecycler;
        // The first page brings twenty.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 20));
        messages.measure(0, 0);
        // A height of 20000 lays out every row, reaching the oldest one, which must load the older
        // page.
        messages.layout(0, 0, 720, 20000);
        // All twenty-five are listed once the older page arrives.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 25));
    }

    @Test
    public void blockFromRecipientInfo() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        openChatWith(host, reza).getBinding().infoButton.performClick();
        assertTrue(waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof RecipientUserInfoFragment));
        android.view.View info = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        assertTrue(waitFor(() -> "reza".equals(((TextView) info.findViewById(R.id.usernameText)).getText().toString())));
        info.findViewById(R.id.blockButton).performClick();
        // The button is disabled once the block has gone through.
        assertTrue(waitFor(() -> !info.findViewById(R.id.blockButton).isEnabled()));
        // The block list fetched with sara's token must name reza.
        try (InputStream in = new URL(server.baseUrl() + "/api/v1/auth/blocks/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"reza\""));
        }
    }

    @Test
    public void messagesGoBothWaysOverTheSocket() throws Exception {
        AuthObject reza = signIn("reza", "password");
        NavHostFragment host = openAsSara();
        long saraId = UserSettings.INSTANCE.getUser().getId();
        List<String> rezaGot = new CopyOnWriteArrayList<>();
        SocketClient rezaSocket = connect(reza, rezaGot);

        ChatFragment screen = openChatWith(host, reza);

        screen.getBinding().messageInput.setText("Salam reza");
        screen.getBinding().sendButton.performClick();
        // sara's text must reach reza's socket.
        assertTrue(waitFor(() -> rezaGot.stream().anyMatch(t -> t.contains("Salam reza"))));

        // reza's reply is a TEXT message sent over his socket.
        rezaSocket.send("{\"request_type\":1,\"message\":{\"type\":\"TEXT\",\"text\":\"Salam sara\",\"to\":" + saraId + "}}");
        RecyclerView messages = screen.getBinding().messagesRecycler;
        // Two messages: the one sent and the one received.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 2));
        messages.measure(0, 0);
        messages.layout(0, 0, 720, 2000);
        // Child 0 holds reza's later message.
        assertEquals("Salam sara", ((TextView) messages.getChildAt(0).findViewById(R.id.messageText)).getText().toString());
        rezaSocket.close();
    }
}
