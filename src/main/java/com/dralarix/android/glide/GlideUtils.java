/*
 * Loads an image URL into an ImageView with Glide as a circular, center-cropped picture, using an
 * avatar placeholder and a cross-fade. It caches results on disk and makes the view visible once
 * Glide knows the target size.
 */
package com.dralarix.android.glide;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.dralarix.android.R;

public class GlideUtils {
    private static final String TAG = "GlideUtils";

    public static void displayNative(final ImageView view, String url) {
        // A null view is logged and ignored, so callers can pass unchecked views.
        if (view == null) {
            Log.e(TAG, "GlideUtils -> display -> imageView is null");
            return;
        }

        Context context = view.getContext();

        // An Activity that is finishing is skipped, because starting a Glide request with it can
        // fail.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            // Errors thrown while building the request are printed and swallowed, so the caller
            // never sees them.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.dr_user_avatar)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .transform(new CropCircleTransformation(view.getContext()))
                    .into(view)
                    .getSize(new SizeReadyCallback() {
                        @Override
                        public void onSizeReady(int width, int height) {
                            // Runs once the target's width and height are measured, so a hidden
                            // view is revealed only after the load is sized.
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
