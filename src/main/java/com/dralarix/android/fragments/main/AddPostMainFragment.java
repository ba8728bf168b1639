/*
 * Lets the user pick an image or a video to post, each time this tab is shown. willBeDisplayed
 * opens the system content picker, and onActivityResult receives the choice, works out its MIME
 * type and passes it on. A video goes to VideoEditActivity as a file URI built from a resolved
 * filesystem path. Any other result goes to SendEditPostActivity as the original content URI. The
 * picker request code links the two methods.
 */
package com.dralarix.android.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.activities.SendEditPostActivity;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.PathUtil;
import com.dralarix.android.video_editor.VideoEditActivity;

import java.io.File;

public class AddPostMainFragment extends MainBaseFragment {

    /**
     * Marks the picker request so onActivityResult can ignore results it did not start.
     */
    private static final int PICK_MEDIA_REQUEST_CODE = 191;

    public static AddPostMainFragment newInstance() {
        return new AddPostMainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // to tracking the crash
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The exception parser is set only when the default handler is the analytics
        // ExceptionReporter; any other handler is left as it is.
        if (oldHandler instanceof ExceptionReporter) {
            ExceptionReporter myCrashReporter = (ExceptionReporter) oldHandler;
            myCrashReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    @Override
    public void refresh() {

    }

    /**
     * Showing the tab opens the gallery for a picture or a video to post.
     */
    @Override
    public void willBeDisplayed() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(intent, PICK_MEDIA_REQUEST_CODE);
    }

    /**
     * A picked video goes to the video editor (trim and cover) first; a picture straight to the
     * new post screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Wrong request code, a cancelled pick, or no data or URI all end here without doing
        // anything.
        if (requestCode != PICK_MEDIA_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String type = getActivity().getContentResolver().getType(uri);
        if (type == null) {
            // When the resolver reports no type, the type is guessed from the URI's file
            // extension. If that also fails, type stays null and the pick is treated as a picture.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        if (type != null && type.startsWith("video")) {
            Intent intent = new Intent(getActivity(), VideoEditActivity.class);
            intent.putExtra(VideoEditActivity.VIDEO_PATH_BUNDLE_KEY, Uri.fromFile(new File(PathUtil.getPath(getActivity(), uri))).toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SendEditPostActivity.class);
            intent.putExtra(SendEditPostActivity.SEND_ACTIVITY_TYPE, SendEditPostActivity.SEND_ACTION);
            intent.putExtra(SendEditPostActivity.SEND_ACTIVITY_URI, uri.toString());
            startActivity(intent);
        }
    }

    @Override
    public void willBeHidden() {

    }
}
