/*
 * Glide transformation that cuts avatars into a circle of the requested output size by handing the
 * work to Glide's TransformationUtils.circleCrop.
 */
package com.dralarix.android.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Cuts the image to a circle (avatars).
 */
public class CropCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.dralarix.android.glide.CropCircleTransformation";

    public CropCircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance counts as equal. Together with a hashCode and a disk cache key built from
        // the same fixed ID, this makes all instances share one cache entry per image and size.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
