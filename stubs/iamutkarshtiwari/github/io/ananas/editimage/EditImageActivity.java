/*
 * Stand-in for the unserved Ananas image editor library. The editor itself is not rebuilt: the
 * activity returns at once with RESULT_OK, "image_is_edit" false and the source image as
 * "output_path", so callers keep the picture as it was.
 */
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EditImageActivity extends Activity {

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("output_path", getIntent().getStringExtra("source_path"))
                .putExtra("image_is_edit", false));
        finish();
    }
}
