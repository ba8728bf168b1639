/*
 * Static helpers for resource lookups, visibility, tap gestures, tinted or stroked drawables, a
 * circular bitmap border and image loading through Glide. Most of them take the view, text field,
 * bitmap or fragment they work on as their first argument and throw on a null one before using it.
 * Most loaders build their own RequestOptions and hand the request to the ImageView, so Glide ties
 * the request to that view. loadImageWithFallback instead takes its options from
 * buildRequestOptions and its callbacks from createRequestListener. Each $default overload
 * replaces the arguments flagged in its mask and then calls the full method, and the class holds
 * no state between calls.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dralarix.android.R;
import com.dralarix.database.model.post.Post;

public abstract class ImageBindings {
    /**
     * Looks the color up through the view's own context rather than through a separately supplied
     * one.
     */
    public static final int getContextColor(View view, int colorResId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return ContextCompat.getColor(view.getContext(), colorResId);
    }

    public static final Drawable getContextDrawable(View view, int resId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return ContextCompat.getDrawable(view.getContext(), resId);
    }

    /**
     * The check turns an unexpected null from the resources into an exception here instead of at a
     * later use.
     */
    public static final String getString(View view, int resId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        String string = view.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * A double tap runs likeAction and a single tap runs fullScreenAction. The single tap is
     * reported only after the detector has ruled out a second tap, so a double tap does not also
     * run fullScreenAction.
     */
    public static final void setTapListeners(View view, final Function0 likeAction, final Function0 fullScreenAction) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(likeAction, "likeAction");
        Intrinsics.checkNotNullParameter(fullScreenAction, "fullScreenAction");
        // The detector is built with an empty listener. The double-tap callbacks reach the local
        // class only because onTouch registers it through setOnDoubleTapListener.
        final GestureDetectorCompat gestureHelper = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener());
        class TapGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                likeAction.invoke();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                fullScreenAction.invoke();
                return true;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                gestureHelper.onTouchEvent(event);
                // The listener is registered again after every forwarded event. Returning true
                // consumes all touches, so the view's own click and long-click handling does not
                // see them.
                gestureHelper.setOnDoubleTapListener(this);
                return true;
            }
        }
        view.setOnTouchListener(new TapGestureListener());
    }
    /**
     * Each non-null compound drawable (left, top, right, bottom) gets a SRC_IN filter, which keeps
     * the drawable's alpha shape and paints it in the resolved color.
     */
    public static final void tintCompoundDrawables(TextView textView, int colorResId) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "getCompoundDrawables(...)");
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getContextColor(textView, colorResId), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Uses getCntView when it is positive, otherwise the nullable getView value, with null
     * counting as 0. For example, cntView 0 and view 12 shows the formatted 12, while 0 with a
     * null view hides the count.
     */
    public static final void bindViewCount(TextView textView, Post post) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(post, "post");
        int cntView = post.getCntView();
        int views;
        if (cntView > 0) {
            views = post.getCntView();
        } else {
            Integer viewsField = post.getView();
            views = viewsField != null ? viewsField : 0;
        }
        ViewParent parent = textView.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        // When the text view's direct parent has the viewCountContainer id, that whole container
        // is shown or hidden so its other children go with it. Otherwise only the text view
        // changes visibility.
        View containerView = (parentView == null || parentView.getId() != R.id.viewCountContainer) ? textView : parentView;
        containerView.setVisibility(views > 0 ? View.VISIBLE : View.GONE);
        if (views > 0) {
            String formatted = AppUtils.INSTANCE.formatCount(views);
            CharSequence currentText = textView.getText();
            String current = currentText != null ? currentText.toString() : null;
            // setText is skipped when the formatted text already matches, so rebinding the same
            // post does not reset the text.
            if (!Intrinsics.areEqual(current, formatted)) {
                textView.setText(formatted);
            }
        }
    }

    /**
     * Picks one of two asset fonts through FontCache, keyed by asset path; false selects the
     * medium font.
     */
    public static final void setBoldFont(TextView textView, boolean bold) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (bold) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView.setTypeface(FontCache.INSTANCE.getTypeface(context, "fonts/bold.ttf"));
        } else {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView.setTypeface(FontCache.INSTANCE.getTypeface(context, "fonts/medium.ttf"));
        }
    }

    /**
     * The int arguments after the view are resource ids. color and strokeColor are color
     * resources, while cornerRadius and strokeWidth are dimension resources converted to pixels.
     */
    public static final GradientDrawable createStrokedRoundRect(View view, int color, int cornerRadius, int strokeWidth, int strokeColor) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getContextColor(view, color));
        // The stroke is added only when the bitwise AND of the two ids is nonzero. With both at 0,
        // as the $default overload passes for flagged arguments, the result is a plain filled
        // rounded rectangle.
        if ((strokeWidth & strokeColor) != 0) {
            gradientDrawable.setStroke(getDimensionPixelSize2(view, strokeWidth), getContextColor(view, strokeColor));
        }
        gradientDrawable.setCornerRadius(getDimensionFloat(view, cornerRadius));
        return gradientDrawable;
    }

    // Bits set in mask mark the arguments that fall back to their defaults.
    public static GradientDrawable createStrokedRoundRect$default(View view, int color, int cornerRadius, int strokeWidth, int strokeColor, int mask, Object marker) {
        // Only bits 4 and 8 are read, and they set strokeWidth and strokeColor to 0; color and
        // cornerRadius are always passed through, and marker is ignored.
        return createStrokedRoundRect(view, color, cornerRadius, (mask & 4) != 0 ? 0 : strokeWidth, (mask & 8) != 0 ? 0 : strokeColor);
    }

    /**
     * Returns a new, larger bitmap holding the source clipped to a circle with a ring drawn over
     * its edge; the input bitmap is only read. Example: a 100x100 bitmap with 0.05 gives
     * borderInPx 5, a 110x110 result, centre (55, 55) and radius 50. The 5 px stroke is centred on
     * that radius, so it covers radii 47.5 to 52.5.
     */
    public static final Bitmap addCircleBorder(Bitmap bitmap, float borderWidthPercent, int borderColor) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        float borderInPx = bitmap.getWidth() * borderWidthPercent;
        int spaceInPx = (int) (2 * borderInPx);
        // The halves use integer division, so an odd side loses half a pixel. The smaller half
        // sets the radius, so a non-square image is cut to its inscribed circle.
        float rad = Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int widthWithoutBorder = bitmap.getWidth() + spaceInPx;
        int heightWithoutBorder = bitmap.getHeight() + spaceInPx;
        Bitmap dstBitmap = Bitmap.createBitmap(widthWithoutBorder, heightWithoutBorder, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(dstBitmap, "createBitmap(...)");
        float canvasWidthWithoutBorder = (bitmap.getWidth() / 2) + borderInPx;
        float canvasHeightWithoutBorder = (bitmap.getHeight() / 2) + borderInPx;
        Paint paint = new Paint();
        Canvas canvas = new Canvas(dstBitmap);
        // Clears the canvas to fully transparent so that everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(canvasWidthWithoutBorder, canvasHeightWithoutBorder, rad, paint);
        // SRC_IN keeps bitmap pixels only where the filled circle was drawn. Offsetting the bitmap
        // by borderInPx centres it in the enlarged canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, borderInPx, borderInPx, paint);
        // The transfer mode is cleared before drawing the ring so the stroke is painted normally
        // instead of being limited to pixels that already exist.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderInPx);
        canvas.drawCircle(canvasWidthWithoutBorder, canvasHeightWithoutBorder, rad, paint);
        return dstBitmap;
    }

    public static final String getLastWord(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        int cursor = editText.getSelectionEnd();
        String inputString = editText.getText().toString();
        // getSelectionEnd returns -1 when the text has no selection, and then the full text is
        // searched.
        if (cursor >= 0) {
            inputString = inputString.substring(0, cursor);
            Intrinsics.checkNotNullExpressionValue(inputString, "substring(...)");
        }
        // Each newline becomes exactly one space, so every index stays the same and index is valid
        // in the unreplaced string.
        int index = inputString.replace("\n", " ").lastIndexOf(" ");
        if (index != -1) {
            inputString = inputString.substring(index + 1);
            Intrinsics.checkNotNullExpressionValue(inputString, "substring(...)");
        }
        return inputString;
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, and a nonzero dimension does not
     * round down to 0.
     */
    public static final int getDimensionPixelSize2(View view, int resId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Because it uses getDimensionPixelSize, the result is a whole pixel count widened to float
     * rather than the exact fractional dimension.
     */
    public static final float getDimensionFloat(View view, int resId) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Decodes the uri to a Bitmap and passes it to onBitmap once it is ready, with the request
     * bound to the fragment's lifecycle. A failed load does not call onBitmap, and clearing the
     * target does nothing, so the caller gets no signal in either case.
     */
    public static final void loadBitmap(Fragment fragment, Uri uri, final Function1 onBitmap) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(onBitmap, "onBitmap");
        Glide.with(fragment).asBitmap().load(uri).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).format(DecodeFormat.PREFER_ARGB_8888)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                onBitmap.invoke(resource);
            }
        });
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final void fadeOut(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Runs a 300 ms fade through YoYo. Visibility is not changed, so the faded view still
        // takes its space in the layout.
        YoYo.with(Techniques.FadeOut).duration(300L).playOn(view);
    }

    /**
     * Unlike hide, the view keeps its space in the layout.
     */
    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Decodes the image at width by height and crops it to a circle; the same drawable serves as
     * placeholder and as error image.
     */
    public static final void loadImage(ImageView imageView, Uri uri, int width, int height) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Glide.with(imageView).load(uri).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).format(DecodeFormat.PREFER_ARGB_8888).override(width, height).transform(new CircleCrop())).into(imageView);
    }

    /**
     * Loads an in-memory bitmap at the given size, and both callbacks may be null. onFailure
     * receives Glide's exception, which can itself be null. Returning false from each listener
     * method lets Glide still set the result or the error on the view.
     */
    public static final void loadBitmapWithListeners(ImageView imageView, Bitmap bitmap, int width, int height, final Function0 onSuccess, final Function1 onFailure) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Glide.with(imageView).load(bitmap).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                if (onFailure != null) {
                    onFailure.invoke(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                if (onSuccess != null) {
                    onSuccess.invoke();
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * SIZE_ORIGINAL makes Glide decode at the image's full size instead of the view's measured
     * size. This keeps full detail but costs more memory for large images.
     */
    public static final void loadUri(ImageView imageView, Uri uri) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Glide.with(imageView).load(uri).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    /**
     * Same options as loadUri, with a string url as the source.
     */
    public static final void loadUrl(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    /**
     * onStart runs synchronously before the request is queued, and onSuccess or onFailure runs
     * later from Glide's listener. The error image is always placeholder_error, whatever
     * placeholderDrawable is.
     */
    public static final void loadImageWithCallbacks(ImageView imageView, String url, Function0 onStart, final Function0 onSuccess, final Function0 onFailure, Drawable placeholderDrawable, DiskCacheStrategy diskCacheStrategy) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        if (onStart != null) {
            onStart.invoke();
        }
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate().placeholder(placeholderDrawable).diskCacheStrategy(diskCacheStrategy).error(R.drawable.placeholder_error).format(DecodeFormat.PREFER_ARGB_8888)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                if (onFailure != null) {
                    onFailure.invoke();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                if (onSuccess != null) {
                    onSuccess.invoke();
                }
                return false;
            }
        }).into(imageView);
    }

    // Bits set in mask mark the arguments that fall back to their defaults.
    public static void loadImageWithCallbacks$default(ImageView imageView, String url, Function0 onStart, Function0 onSuccess, Function0 onFailure, Drawable placeholderDrawable, DiskCacheStrategy diskCacheStrategy, int mask, Object marker) {
        // Bit 2 drops onStart, 4 drops onSuccess and 8 drops onFailure. Bit 0x10 substitutes the
        // standard placeholder drawable and 0x20 selects DiskCacheStrategy.AUTOMATIC, while url is
        // always passed on. For example, mask 0x3E uses only the view and url.
        Function0 failure = null;
        Function0 start = (mask & 2) != 0 ? null : onStart;
        Function0 success = (mask & 4) != 0 ? null : onSuccess;
        if ((mask & 8) == 0) {
            failure = onFailure;
        }
        Drawable placeholder = (mask & 0x10) != 0
                ? ContextCompat.getDrawable(imageView.getContext(), R.drawable.placeholder) : placeholderDrawable;
        DiskCacheStrategy strategy;
        if ((mask & 0x20) != 0) {
            strategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(strategy, "AUTOMATIC");
        } else {
            strategy = diskCacheStrategy;
        }
        loadImageWithCallbacks(imageView, url, start, success, failure, placeholder, strategy);
    }

    public static final void loadCircleImage(ImageView imageView, String url, int placeholderRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // placeholderRes is used both as the placeholder and as the error image.
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate().circleCrop().placeholder(placeholderRes).error(placeholderRes).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    // Bits set in mask mark the arguments that fall back to their defaults.
    public static void loadCircleImage$default(ImageView imageView, String url, int placeholderRes, int mask, Object marker) {
        // Bit 2 selects placeholder_circle.
        loadCircleImage(imageView, url, (mask & 2) != 0 ? R.drawable.placeholder_circle : placeholderRes);
    }

    /**
     * Taking a GlideUrl means any headers or cache key set on it apply to this request.
     */
    public static final void loadGlideUrl(ImageView imageView, GlideUrl url, int width, int height) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).format(DecodeFormat.PREFER_ARGB_8888).override(width, height)).into(imageView);
    }

    public static final void loadFullscreenImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Glide.with(imageView).load(url).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.fullscreen_placeholder).error(R.drawable.fullscreen_placeholder).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    public static final void loadThumbnail(ImageView imageView, String url, int placeholderRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Unlike the other loaders, this one crops to fill the view and keeps Glide's default
        // transition, because dontAnimate is not applied.
        Glide.with(imageView).load(url).apply(new RequestOptions().centerCrop().placeholder(placeholderRes).error(placeholderRes).format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    /**
     * Loads url with options from buildRequestOptions. When a distinct fallback is given, a cached
     * copy of fallbackUrl is shown as a thumbnail until the primary image arrives.
     */
    public static final void loadImageWithFallback(ImageView imageView, String url, Drawable placeholderDrawable, DiskCacheStrategy diskCacheStrategy, String fallbackUrl, Size primarySize, Size fallbackSize, Function0 onLoaded) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        RequestBuilder requestBuilder = Glide.with(imageView).load(url).apply(buildRequestOptions(diskCacheStrategy, placeholderDrawable, primarySize));
        Intrinsics.checkNotNullExpressionValue(requestBuilder, "apply(...)");
        if (onLoaded != null) {
            // The primary listener reports both success and failure, so onLoaded runs once the
            // main load settles either way.
            requestBuilder.listener(createRequestListener(onLoaded, true));
        }
        // The thumbnail is added only when the fallback differs from the primary request. A
        // fallbackUrl equal to url with equal sizes (both null counts as equal) skips it, while a
        // different size alone is enough to add it.
        if (fallbackUrl != null && (!Intrinsics.areEqual(fallbackUrl, url) || !Intrinsics.areEqual(fallbackSize, primarySize))) {
            // onlyRetrieveFromCache keeps the thumbnail from starting a network load, so a cache
            // miss simply fails. Its listener is built not to report failures, but onLoaded can
            // still run twice: once for the cached thumbnail and again for the primary image.
            BaseRequestOptions cachedOptions = Glide.with(imageView).load(fallbackUrl).apply(buildRequestOptions(diskCacheStrategy, placeholderDrawable, fallbackSize)).onlyRetrieveFromCache(true);
            Intrinsics.checkNotNullExpressionValue(cachedOptions, "onlyRetrieveFromCache(...)");
            RequestBuilder fallbackBuilder = (RequestBuilder) cachedOptions;
            if (onLoaded != null) {
                fallbackBuilder.listener(createRequestListener(onLoaded, false));
            }
            requestBuilder.thumbnail(fallbackBuilder);
        }
        requestBuilder.into(imageView);
    }

    // Bits set in mask mark the arguments that fall back to their defaults.
    public static void loadImageWithFallback$default(ImageView imageView, String url, Drawable placeholderDrawable, DiskCacheStrategy diskCacheStrategy, String fallbackUrl, Size primarySize, Size fallbackSize, Function0 onLoaded, int mask, Object marker) {
        // Bits 2 through 0x40 map, in argument order, to placeholderDrawable, diskCacheStrategy
        // (which defaults to AUTOMATIC), fallbackUrl, primarySize, fallbackSize and onLoaded.
        // Every other flagged argument becomes null.
        Drawable placeholder = (mask & 2) != 0 ? null : placeholderDrawable;
        DiskCacheStrategy strategy;
        if ((mask & 4) != 0) {
            strategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(strategy, "AUTOMATIC");
        } else {
            strategy = diskCacheStrategy;
        }
        loadImageWithFallback(imageView, url, placeholder, strategy, (mask & 8) != 0 ? null : fallbackUrl,
                (mask & 0x10) != 0 ? null : primarySize, (mask & 0x20) != 0 ? null : fallbackSize,
                (mask & 0x40) == 0 ? onLoaded : null);
    }

    /**
     * Both methods return false so Glide still applies the result or error to the target. callback
     * runs on success, and on failure only when notifyOnFailure is true.
     */
    public static final RequestListener<Drawable> createRequestListener(final Function0 callback, final boolean notifyOnFailure) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                if (notifyOnFailure) {
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                if (callback != null) {
                    callback.invoke();
                }
                return false;
            }
        };
    }

    /**
     * Options shared by both requests in loadImageWithFallback: center-crop, placeholder_error on
     * failure and the given cache strategy. They also prefer RGB_565, which uses half the memory
     * of ARGB_8888 per pixel at the cost of color depth.
     */
    public static final RequestOptions buildRequestOptions(DiskCacheStrategy diskCacheStrategy, Drawable drawable, Size size) {
        BaseRequestOptions baseOptions = new RequestOptions().centerCrop().error(R.drawable.placeholder_error).diskCacheStrategy(diskCacheStrategy).format(DecodeFormat.PREFER_RGB_565);
        // A null drawable falls back to the standard placeholder resource.
        RequestOptions requestOptions = (RequestOptions) (drawable != null ? baseOptions.placeholder(drawable) : baseOptions.placeholder(R.drawable.placeholder));
        Intrinsics.checkNotNullExpressionValue(requestOptions, "let(...)");
        // A null size leaves sizing to the target view, while for example Size(200, 120) fixes the
        // decode at 200x120.
        if (size != null) {
            BaseRequestOptions sizedOptions = requestOptions.override(size.getWidth(), size.getHeight());
            Intrinsics.checkNotNullExpressionValue(sizedOptions, "override(...)");
            return (RequestOptions) sizedOptions;
        }
        return requestOptions;
    }
}
