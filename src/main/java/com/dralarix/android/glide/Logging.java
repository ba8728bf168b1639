/*
 * Holds a Glide request listener that writes each failed load, with its model and exception, as a
 * warning under the GLIDE tag.
 */
package com.dralarix.android.glide;

import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Logging {
    /**
     * Logs every failed image load and lets Glide go on as usual.
     */
    public static class LoggingListener<R> implements RequestListener<R> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            Log.w("GLIDE", "load failed: " + model, e);
            // Returning false lets Glide go on to the target's own failure handling, such as
            // setting the error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            // False, so the target still receives the image as usual.
            return false;
        }
    }
}
