/*
 * Runs the avatar change end to end with native graphics. The avatar menu in ProfileSetting starts
 * a picker, and the test answers it with a 400 by 300 JPEG written to a temporary file. It then
 * builds the crop activity from the next intent ProfileSetting starts, presses crop, and passes
 * the crop result back by hand. Finally it waits for UserConfig's avatar to change and checks that
 * the server's profile contains the new value.
 */
package com.dralarix.android.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Native graphics mode makes Robolectric decode real bitmaps, which the crop view needs in order
 * to get a drawable from the JPEG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ProfileAvatarTest extends OldScreensTestBase {

    @Test
    public void pickCropAndUploadAvatar() throws Exception {
        signInAs("sara");
        String oldAvatar = UserConfig.getClientAvatar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileSetting activity = Robolectric.buildActivity(ProfileSetting.class).setup().get();
        assertTrue(waitFor(() -> activity.findViewById(R.id.avatar_edit) != null));

        // The avatar's menu: the gallery row starts the picker, which gets an image file back.
        activity.findViewById(R.id.avatar_edit).performClick();
        // The bottom sheet's first child holds the menu rows, and its child at index 1 is the
        // gallery row that gets clicked.
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
        // The picker intent is kept so the fake result can be delivered against that same request.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File image = File.createTempFile("picked", ".jpg");
        // A blank 400 by 300 RGB image is enough for the crop screen to decode.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", image);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // The crop screen opens on the copy, loads it and crops it when its crop button is pressed.
        IntentForResult[] crop = new IntentForResult[1];
        // The crop request may not start immediately after the result is received, so it is polled
        // for, and the assignment keeps it.
        assertTrue(waitFor(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop[0].intent).setup().get();
        assertTrue(waitFor(() -> ((ImageView) cropper.findViewById(R.id.image_view_crop)).getDrawable() != null));
        shadowOf(cropper).clickMenuItem(R.id.menu_crop);
        // Crop output only exists once the cropper has finished, so its result code and intent are
        // read after this wait.
        assertTrue(waitFor(cropper::isFinishing));
        // The cropper was built separately, so its result is handed to ProfileSetting explicitly
        // using the crop request's intent.
        shadowOf(activity).receiveResult(crop[0].intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload reaches the server, and the receiver keeps the new avatar.
        assertTrue(waitFor(() -> !oldAvatar.equals(UserConfig.getClientAvatar())));
        String avatar = UserConfig.getClientAvatar();
        // The check expects the stored avatar value to contain "/file/".
        assertTrue(avatar.contains("/file/"));
        String[] profile = new String[1];
        NetworkRequestsManager.getInstance().getProfileById(UserConfig.getClientUserId(), (result, isError) -> profile[0] = result);
        assertTrue(waitFor(() -> profile[0] != null));
        assertTrue(profile[0].contains(avatar));
    }
}
