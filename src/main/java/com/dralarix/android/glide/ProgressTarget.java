/*
 * Decorates another Glide target: every Target call is forwarded to the wrapped one, and the load
 * callbacks first call the subclass's hooks so a progress view can follow the load. onLoadStarted
 * calls onConnecting. A ready image calls onDownloaded and then onDelivered, while a failure or a
 * clear calls onDelivered alone, so onDelivered marks each way a load ends here. The model is only
 * stored for the subclass; the wrapped target never sees it.
 */
package com.dralarix.android.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Wraps a target and tells the subclass when the load of its model starts and when the image is
 * delivered, so it can show and hide a progress view.
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    private final Target<Z> target;
    private T model;

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    public final void setModel(T model) {
        this.model = model;
    }

    public final T getModel() {
        return model;
    }

    protected abstract void onConnecting();

    protected abstract void onDownloading(long bytesRead, long expectedLength);

    protected abstract void onDownloaded();

    protected abstract void onDelivered();

    public float getGranualityPercentage() {
        return 1.0f;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        onConnecting();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The hook runs before the call is forwarded, so the progress view is done before the
        // wrapped target shows the error drawable.
        onDelivered();
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // onDownloaded comes before onDelivered, and both come before the image is handed to the
        // wrapped target.
        onDownloaded();
        onDelivered();
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        onDelivered();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // The request lives in the wrapped target, so getRequest on either object returns the same
        // request.
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
