/*
 * Glide transformation that scales the source until it covers a fixed width-by-height box, then
 * keeps the top, middle or bottom band of it, centered horizontally. The box comes from the
 * constructor, not from the output size Glide asks for, and a zero side falls back to the source's
 * own side. The id string built from width, height and crop type drives equals, hashCode and the
 * disk cache key together, so transformations with different settings never share cached bitmaps.
 */
package com.dralarix.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Scales the image to cover width x height and cuts that size from its top, center or bottom.
 */
public class CropTransformation extends BitmapTransformation {
    public enum CropType {TOP, CENTER, BOTTOM}

    private final int width;
    private final int height;
    private final CropType cropType;

    public CropTransformation(Context context, int width, int height, CropType cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = width == 0 ? source.getWidth() : width;
        int h = height == 0 ? source.getHeight() : height;
        // Takes a bitmap of the box size from the pool, in the source's config, or in ARGB_8888
        // when the source reports no config.
        Bitmap result = pool.get(w, h, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        // The larger of the two ratios makes both sides cover the box. A 100x300 source into a
        // 100x100 box gives max(1, 0.33) = 1, so the image is drawn at 100x300 with left at 0. Top
        // is 0 for TOP, -100 for CENTER and -200 for BOTTOM, which keeps the top, middle or bottom
        // 100 rows.
        float scale = Math.max((float) w / source.getWidth(), (float) h / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (w - scaledWidth) / 2;
        float top = cropType == CropType.TOP ? 0 : cropType == CropType.CENTER ? (h - scaledHeight) / 2 : h - scaledHeight;
        new Canvas(result).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private String id() {
        return "com.dralarix.android.glide.CropTransformation(" + width + "," + height + "," + cropType + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).id().equals(id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id().getBytes(CHARSET));
    }
}
