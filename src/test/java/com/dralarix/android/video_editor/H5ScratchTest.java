package com.dralarix.android.video_editor;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.SendEditPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class H5ScratchTest extends OldScreensTestBase {

    static androidx.recyclerview.widget.RecyclerView find(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void scratch() throws IOException {
        signInAs("sara");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SendEditPostActivity activity = Robolectric.buildActivity(SendEditPostActivity.class, new Intent()
                .putExtra("sendEditType", 10).putExtra("imageUri", Uri.fromFile(image).toString())).setup().get();
        activity.findViewById(R.id.post_category).performClick();
        settle();
        System.out.println("CATDIALOG " + ShadowDialog.getLatestDialog() + " " + ShadowDialog.getLatestDialog().isShowing());
        androidx.recyclerview.widget.RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        System.out.println("LIST " + list + " " + list.getChildCount());
        list.getChildAt(0).performClick();
        settle();
        System.out.println("LIST2 " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row.findViewById(R.id.child_list_item_name) != null) { row.performClick(); break; }
        }
        settle();
        System.out.println("CAT " + ((android.widget.TextView) activity.findViewById(R.id.category_name)).getText());
        activity.findViewById(R.id.settingButton).performClick();
        settle();
        activity.onBackPressed();
        settle();
        assertTrue(true);
    }
}
