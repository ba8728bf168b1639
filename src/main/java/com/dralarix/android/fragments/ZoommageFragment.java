/*
 * Shows one image full-screen with pinch zoom, from the link and GIF flag in the fragment's
 * arguments. onCreateView reads the arguments and inflates the layout; onViewCreated then loads
 * the link through Glide, as an animated GIF or as a bitmap, into a PhotoView that zooms up to 10
 * times. Either listener hides the loading indicator when the load ends, whether it succeeds or
 * fails. Tapping the root layout sends a back press to the host activity.
 */
package com.dralarix.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.dralarix.android.R;
import com.dralarix.android.ui.components.DralarixLoading;

public class ZoommageFragment extends Fragment {
    /**
     * Bundle keys for the image address and whether to load it as a GIF.
     */
    public static final String ARGUMENT_IMAGE_LINK = "image_link";
    public static final String ARGUMENT_IS_GIF = "is_gif";

    private DralarixLoading dralarixLoading;
    private PhotoView zoomageView;
    private ConstraintLayout zoomageLayout;

    private String imageLink;
    private boolean isGif;

    public ZoommageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            // Read before inflating so onViewCreated has them; with no arguments the link stays
            // null and isGif false.
            imageLink = getArguments().getString(ARGUMENT_IMAGE_LINK);
            isGif = getArguments().getBoolean(ARGUMENT_IS_GIF);
        }
        return inflater.inflate(R.layout.fragment_zoomage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zoomageLayout = (ConstraintLayout) view.findViewById(R.id.zoommage_root);
        dralarixLoading = (DralarixLoading) view.findViewById(R.id.loading);
        zoomageView = (PhotoView) view.findViewById(R.id.zoomageView);
        // Allows zooming in up to 10 times the fitted size.
        zoomageView.setMaximumScale(10);
        if (isGif) {
            RequestBuilder<GifDrawable> request = Glide.with(getActivity())
                    .asGif()
                    .load(imageLink);
            // Caches the decoded result on disk.
            request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            request.listener(gifGlideListener);

            request.into(zoomageView);
        } else {
            RequestBuilder<Bitmap> request = Glide.with(getActivity())
                    .asBitmap()
                    .load(imageLink);
            request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            request.listener(glideListener);
            request.into(zoomageView);
        }
        // A tap on the root closes the view through the activity's back handling, only while still
        // attached to an activity.
        zoomageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (getActivity() != null) {
                   getActivity().onBackPressed();
               }
            }
        });
    }

    /**
     * Hides the loading indicator once a bitmap load ends either way; returning false leaves Glide
     * to put the image or its error into the view.
     */
    private RequestListener<Bitmap> glideListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            dralarixLoading.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                       DataSource dataSource, boolean isFirstResource) {
            dralarixLoading.setVisibility(View.GONE);
            return false;
        }
    };

    /**
     * GIF form of the same listener, hiding the indicator on success or failure and returning
     * false.
     */
    private RequestListener<GifDrawable> gifGlideListener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            dralarixLoading.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            dralarixLoading.setVisibility(View.GONE);
            return false;
        }
    };

}
