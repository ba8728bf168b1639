/*
 * Shows one Gif in a RecyclerView row. bind loads the Gif's URL into the row image with Glide,
 * picks one of two request variants from the adapter's resize flag, and sets a click handler that
 * passes the URL to the adapter's sendGif callback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.dralarix.wismediaeditor.gif.Gif;

public final class GifViewHolder extends RecyclerView.ViewHolder {
    public final GifAdapter adapter;
    public final GifItemBinding binding;

    public GifViewHolder(GifAdapter adapter, GifItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.adapter = adapter;
        this.binding = binding;
    }

    public final void bind(final Gif gif) {
        Intrinsics.checkNotNullParameter(gif, "gif");
        BaseRequestOptions requestBuilder = Glide.with(this.binding.gifImage.getContext()).load(gif.getUrl());
        Intrinsics.checkNotNullExpressionValue(requestBuilder, "load(...)");
        // adapter.resize is read at bind time, so changing the flag affects only rows bound after
        // the change.
        BaseRequestOptions options = this.adapter.resize ? requestBuilder.d() : requestBuilder.c();

        ((RequestBuilder) options).into(this.binding.gifImage);
        // Rebinding a recycled row replaces this listener, so a click always reports the gif bound
        // last.
        this.binding.getRoot().setOnClickListener((view) -> {
            openGif(adapter, gif, view);
        });
    }


    public static final void openGif(GifAdapter adapter, Gif gif, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(gif, "$gif");
        adapter.sendGif.invoke(gif.getUrl());
    }
}
