/*
 * Downloads a post's low-resolution image in the background and then opens the system share
 * chooser with that image file and a text built from the post's link and description. The
 * constructor copies the needed post fields. doInBackground fetches the image file, and
 * onPostExecute then renames the file, wraps it in a content URI and starts the chooser.
 */
package com.dralarix.android.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;
import com.dralarix.android.data.ImageObject;
import com.dralarix.android.data.Post;

import java.io.File;

public class ShareImageTask extends AsyncTask<Void, Void, File> {

    private final Activity mActivity;
    private final ImageObject mImage;
    private final String mPostDescription;
    private final String mPostUrl;

    public ShareImageTask(Activity activity, Post post) {
        mActivity = activity;
        mImage = post.Image.ImageLow;
        mPostDescription= post.getDescription();
        mPostUrl = post.Permalink.WebLink;
    }

    @Override
    protected File doInBackground(Void... voids) {
        String imageUrl = mImage.Url;
        
        try {
            // get() blocks this worker thread until the image file is in the cache; any failure is
            // logged and null is returned.
            return Glide
                .with(mActivity)
                .load(imageUrl)
                .downloadOnly(mImage.Width,mImage.Height)
                .get();
        } catch (Exception ex) {
            Log.w("SHARE", "Sharing " + imageUrl + " failed", ex);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File resource) {
        // A null file means the download failed, so no chooser is shown.
        if (resource == null) {
            return;
        }

        String imageUrl = mImage.Url;
        // Takes the text after the last slash, e.g. ".../img/photo.png" gives "photo.png", so the
        // shared file keeps the extension that getImageMimeType reads.
        String targetFilename = imageUrl.substring(imageUrl.lastIndexOf('/')+1);
        File targetFile = new File(resource.getParent(), targetFilename);
        resource.renameTo(targetFile);

        String shareMessage = mPostUrl + "\n\n"
            + mPostDescription + "\n\n"
            + mActivity.getString(R.string.app_share_text);

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.dralarix.android.shareprovider", targetFile);
        ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(mActivity);

        intentBuilder.setText(shareMessage);
        intentBuilder.setType(getImageMimeType(targetFilename));
        intentBuilder.setSubject(mPostUrl);
        intentBuilder.setStream(uri);
        intentBuilder.startChooser();
    }

    /**
     * Chooses the type from the file extension alone; any name not ending in .png or .gif is
     * treated as JPEG.
     */
    private String getImageMimeType(String targetFilename) {
        if (targetFilename.endsWith(".png")) {
            return "image/png";

        } else if (targetFilename.endsWith(".gif")) {
            return "image/gif";
        }

        return "image/jpeg";
    }
}
