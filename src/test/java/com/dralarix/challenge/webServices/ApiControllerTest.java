/*
 * Calls the quiz service's register and then its category list over HTTP against the stub server.
 * Each test gets a fresh server, whose address goes into the dralarix.server property before the
 * test and is cleared after it. The callbacks of both requests feed one queue, so the answers come
 * out in the order of the calls. A failure goes in as a "failed: " string, so it ends the test
 * with a ClassCastException at the cast rather than a hang.
 */
package com.dralarix.challenge.webServices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dralarix.challenge.webServices.models.response.CategoryResponse;
import com.dralarix.challenge.webServices.models.response.RegisterResponse;
import com.dralarix.stubserver.StubServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The quiz's Retrofit service, pointed at the stub server by dralarix.server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiControllerTest {
    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start(0);
        System.setProperty("dralarix.server", server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty("dralarix.server");
        server.stop();
    }

    @Test
    public void registersThenListsCategories() throws Exception {
        // Two answers are expected, and a capacity of 4 leaves room; add on a full queue would
        // throw IllegalStateException.
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
        ApiController api = new ApiController();
        api.setRegisterCallBack(new API.RegisterCallBack() {
            public void onResponse(RegisterResponse response) { answers.add(response); }
            public void onFailed(String message) { answers.add("failed: " + message); }
        });
        api.setCategoryCallBack(new API.CategoryCallBack() {
            public void onResponse(CategoryResponse response) { answers.add(response); }
            public void onFailed(String message) { answers.add("failed: " + message); }
        });
        api.register("device-1", "", "09121234567", "63");
        RegisterResponse registered = (RegisterResponse) next(answers);
        assertFalse(registered.isError());
        // The category request reuses the device id and "63" given to register.
        api.getCategories("device-1", 1, "63", "app");
        CategoryResponse categories = (CategoryResponse) next(answers);
        assertNotNull(categories.getCategory());
        assertTrue(categories.getCategory().get(0).getCategoryName().length() > 0);
    }

    /** The next answer, which arrives on the main thread as on Android. */
    private static Object next(BlockingQueue<Object> answers) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 s; if nothing arrives, poll returns
        // null, the cast gives null and the next check throws NullPointerException.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return answers.poll();
    }
}
