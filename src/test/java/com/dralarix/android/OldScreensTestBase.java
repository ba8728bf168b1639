package com.dralarix.android;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.data.AuthObject;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.ui.dialog.CategoryDialog;
import com.dralarix.android.util.settings.AppSettings;
import com.dralarix.database.model.category.CategoryChild;
import com.dralarix.database.utils.UserSettings;
import com.dralarix.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import unnamed.CategoryAdapter;
import unnamed.KeyboardVisibilityObserver;

/** The older screens' tests: the stub server, a signed-in seeded user, and a wait on the main looper. */
public abstract class OldScreensTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("dralarix.server", server.baseUrl());
        UserConfig.clearConfig();
        // Kotpref's models outlive each test's application: start from a fresh install's settings.
        UserSettings.INSTANCE.clear();
        AppSettings.INSTANCE.clear();
    }

    @After
    public void stopServer() {
        System.clearProperty("dralarix.server");
        server.stop();
        // The chat's keyboard observers are kept in a static map past their activity: detached here, so that a late
        // layout of that activity does not run them while Robolectric sets up the next test's application.
        for (KeyboardVisibilityObserver observer : KeyboardVisibilityObserver.Companion.getObservers().values())
            observer.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(observer);
        KeyboardVisibilityObserver.Companion.getObservers().clear();
    }

    /** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets the answers of requests already sent arrive (about a second). */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in through the app's request manager; null when the server refuses. */
    protected static AuthObject signIn(String username, String password) {
        AuthObject[] answer = new AuthObject[1];
        boolean[] done = new boolean[1];
        NetworkRequestsManager.getInstance().signIn(username, password, (result, isError) -> {
            answer[0] = isError ? null : new Gson().fromJson(result, AuthObject.class);
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return answer[0] != null && answer[0].Status ? answer[0] : null;
    }

    /** Signs in and keeps the session as the sign-in screen does. */
    protected static void signInAs(String username) {
        AuthObject auth = signIn(username, "password");
        UserConfig.setCurrentUser(auth.User);
        UserConfig.setCurrentProfile(auth.Profile);
        UserConfig.saveConfig(true);
    }

    /** On a send page: opens its category sheet, expands the first group and picks its first category; returns that id. */
    protected static int pickFirstCategory(Fragment sendPage) {
        sendPage.requireView().findViewById(R.id.categoryButton).performClick();
        Supplier<RecyclerView> list = () -> sendPage.getChildFragmentManager().findFragmentByTag(CategoryDialog.tag) == null ? null
                : sendPage.getChildFragmentManager().findFragmentByTag(CategoryDialog.tag).requireView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.get() != null && list.get().findViewHolderForAdapterPosition(0) != null));
        list.get().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitFor(() -> list.get().findViewHolderForAdapterPosition(1) != null));
        int picked = ((CategoryChild) ((CategoryAdapter) ((ConcatAdapter) list.get().getAdapter()).getAdapters().get(0)).getChildren().get(0)).getId();
        list.get().findViewHolderForAdapterPosition(1).itemView.performClick();
        return picked;
    }
}
