/*
 * Drives the app as a run, not a test: it starts the stub server, opens the package's launcher
 * activity under Robolectric and follows each activity the shown one starts, up to ten screens.
 * For each screen it prints the visible texts and hints, depth first, and saves a PNG of the decor
 * view in a screens folder beside the build's resource apk.
 */
package com.dralarix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dralarix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * The start command (build/run start), not a test: starts the stub server, launches the
 * manifest's launcher activity and follows the screens it opens, printing what each shows and
 * saving a PNG of it under <build dir>/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // The property is set before any activity is built.
        System.setProperty("dralarix.server", server.baseUrl());
        System.out.println("stub server: " + server.baseUrl());
        // The build dir is where the build's resource apk is (test_config.properties names it).
        Properties config = new Properties();
        config.load(StartProgram.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        // The screens folder goes in the directory that holds the resource apk named by
        // Robolectric's config file.
        File screens = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
        screens.mkdirs();

        Context app = ApplicationProvider.getApplicationContext();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after ten screens or when no activity was started; a package without a launcher
        // activity gives null and prints nothing.
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Two seconds of main-looper time let posted work and delayed UI settle before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + n + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(root);
            // A decor view with no size is printed but not drawn, since a zero-sized bitmap cannot
            // be created.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // Screen 2 of an activity class named Home would be saved as 2-Home.png.
                File png = new File(screens, n + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   saved " + png);
            }
            // Only the first activity this one started is followed.
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // An empty field shows its hint in brackets; an empty field without a hint prints nothing.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            System.out.println("   [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
