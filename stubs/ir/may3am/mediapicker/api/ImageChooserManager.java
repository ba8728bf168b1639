/*
 * Stand-in for the maker's unserved mediapicker library: picks an image from the gallery
 * (REQUEST_PICK_PICTURE) or takes one with the camera app (REQUEST_CAPTURE_PICTURE). choose()
 * starts the other app; the activity hands its result to submit(), which copies the image into
 * the app's own folder on a background thread, makes a thumbnail if asked and calls the
 * listener.
 */
package ir.may3am.mediapicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
    private static final int THUMBNAIL_SIZE = 320;

    private final Activity activity;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    private File folder() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = new File(dir != null ? dir : activity.getFilesDir(), "mediapicker");
        dir.mkdirs();
        return dir;
    }

    /** Starts the gallery or the camera; returns the path the camera will write to. */
    public String choose() {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        Intent intent;
        if (type == REQUEST_CAPTURE_PICTURE) {
            filePath = new File(folder(), "capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** Sets the camera's output path again after the manager was made anew. */
    public void reinitialize(String path) {
        filePath = path;
    }

    public void submit(int requestCode, Intent data) {
        new Thread(() -> {
            try {
                File original;
                if (requestCode == REQUEST_CAPTURE_PICTURE) {
                    original = new File(filePath);
                } else {
                    original = new File(folder(), "pick_" + System.currentTimeMillis() + ".jpg");
                    try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                         OutputStream out = new FileOutputStream(original)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                listener.onImageChosen(new ChosenImage(original.getAbsolutePath(), thumbnail(original)));
            } catch (Exception e) {
                listener.onError(e.toString());
            }
        }).start();
    }

    private String thumbnail(File original) throws Exception {
        if (!original.exists()) {
            throw new java.io.FileNotFoundException("No such file or directory");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = shouldCreateThumbnails ? BitmapFactory.decodeFile(original.getPath(), options) : null;
        if (bitmap == null) {
            return original.getAbsolutePath();
        }
        File thumb = new File(original.getParentFile(), "thumb_" + original.getName());
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return thumb.getAbsolutePath();
    }

    /** Deletes the images that earlier choices left in the app's folder. */
    public void clearOldFiles() {
        File[] old = folder().listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
    }
}
