/*
 * Calls the request manager's callback methods against a stub server started for each test, with
 * the manager pointed at it through a system property. await() turns a callback into a returned
 * pair {result, isError} by idling the main looper until the error flag arrives. One test walks
 * sign-in, feed, like and likers, each step feeding ids and the token to the next. The other two
 * check that a truncated response and a rejected code both arrive with isError true.
 */
package com.dralarix.android.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.chibatching.kotpref.Kotpref;
import com.dralarix.android.data.ApiListOfUsers;
import com.dralarix.android.data.ApiPostsObject;
import com.dralarix.android.data.AuthObject;
import com.dralarix.android.data.Post;
import com.dralarix.android.data.User;
import com.dralarix.android.session.UserConfig;
import com.dralarix.stubserver.StubServer;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old screens' request manager against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRequestsManagerTest {
    private static final String PHONE = "09127654321";
    private final Gson gson = new Gson();
    private StubServer server;

    @Before
    public void start() {
        // Kotpref needs a context before any of its preferences are used.
        Kotpref.INSTANCE.init(ApplicationProvider.getApplicationContext());
        server = StubServer.start(0);
        System.setProperty("dralarix.server", server.baseUrl());
    }

    @After
    public void stop() {
        // Cleared before stopping so a later test cannot inherit an address no longer served.
        System.clearProperty("dralarix.server");
        server.stop();
    }

    /** Runs one request and waits on the main looper for its answer: {result, isError}. */
    private Object[] await(Consumer<GeneralNetworkListener<String>> request) throws InterruptedException {
        // answer[1] stays null until the callback runs, which is how the loop detects arrival; a
        // Boolean false still counts.
        Object[] answer = new Object[2];
        request.accept((result, isError) -> {
            answer[0] = result;
            answer[1] = isError;
        });
        // At most 1000 rounds of 10 ms, about ten seconds; on timeout both slots come back null
        // and the caller's assertion fails.
        for (int i = 0; i < 1000 && answer[1] == null; i++) {
            Thread.sleep(10);
            // Idling runs whatever the manager posted to the main thread, including a callback
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void signInThenFeedThenLikeSeenByLikers() throws InterruptedException {
        NetworkRequestsManager manager = NetworkRequestsManager.getInstance();
        // The boxed Boolean is compared with false, so a null from a timeout fails too.
        assertEquals(false, await(l -> manager.sendCode(PHONE, l))[1]);
        // The stub server exposes the last code it issued for the phone, so the real code is used
        // without any message being read.
        Object[] verified = await(l -> manager.verifyCode(PHONE, server.lastCodeFor(PHONE), l));
        AuthObject me = gson.fromJson((String) verified[0], AuthObject.class);
        assertTrue(me.Status);
        // The token used below is read back from UserConfig, so the user must be saved first.
        UserConfig.setCurrentUser(me.User); // as the sign-in screen saves it

        String token = UserConfig.getClientToken();
        // The URL names another host, and the test relies on the manager sending it to the
        // configured server.
        Object[] feed = await(l -> manager.getStreamData("https://gateway.example/v7/post/latest/?token=" + token, l));
        Post post = gson.fromJson((String) feed[0], ApiPostsObject.class).objects.get(0);
        assertEquals(false, await(l -> manager.likeDislikePost(post.Id, l))[1]);
        Object[] likers = await(l -> manager.getLiker("https://gateway.example/v7/like/likers/post/" + post.Id + "/?token=" + token, l));
        User liker = gson.fromJson((String) likers[0], ApiListOfUsers.class).objects.get(0).User;
        // The id is a string on the signed-in user but a long on the liker, so it is parsed before
        // comparing.
        assertEquals(Long.parseLong(me.User.Id), liker.UserId);
    }

    @Test
    public void aBodyCutShortReachesTheErrorPath() throws Exception {
        // A raw socket on a free port lets the test send a malformed response the stub server
        // would not.
        try (ServerSocket cut = new ServerSocket(0)) {
            new Thread(() -> { // answers one request with 100 bytes promised and 3 sent, then hangs up
                try (Socket socket = cut.accept(); OutputStream out = socket.getOutputStream()) {
                    // One read of up to 4096 bytes takes in the request before the answer is
                    // written.
                    socket.getInputStream().read(new byte[4096]);
                    // The header promises 100 bytes but only three follow before
                    // try-with-resources closes the socket, so the client meets an early end of
                    // stream.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nabc".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }).start();
            // Overrides the address set in start(); stop() still clears it afterwards.
            System.setProperty("dralarix.server", "http://127.0.0.1:" + cut.getLocalPort());
            Object[] answer = await(l -> NetworkRequestsManager.getInstance().getStreamData("https://gateway.example/v7/post/latest/", l));
            assertEquals(true, answer[1]);
        }
    }

    @Test
    public void wrongCodeReachesTheErrorPath() throws InterruptedException {
        NetworkRequestsManager manager = NetworkRequestsManager.getInstance();
        await(l -> manager.sendCode(PHONE, l));
        // The stub server rejects a code it did not issue, and its message must arrive unchanged
        // as the result.
        Object[] answer = await(l -> manager.verifyCode(PHONE, "000000", l));
        assertEquals(true, answer[1]);
        assertEquals("invalid code", answer[0]);
    }
}
