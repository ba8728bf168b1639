/*
 * RecyclerView adapter that shows Media items as thumbnails for MediaEditFragment. Each bind reads
 * the image's dimensions to pick a scale type, loads the URI with Glide, shows a formatted
 * duration only for videos and forwards taps to the fragment's handleMediaTap.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralarix.database.model.media.Media;

import java.util.List;

import app.aldatro.MediaEditFragment;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Held as the same list the caller passed; item count and binding read it directly, so
     * removing items without notifying the adapter makes get(position) throw.
     */
    public final List mediaList;

    public final MediaEditFragment fragment;

    public final boolean isSelected;

    public MediaAdapter(MediaEditFragment fragment, List mediaList, boolean isSelected) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.fragment = fragment;
        this.mediaList = mediaList;
        this.isSelected = isSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MediaItemBinding binding = MediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MediaViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }

    public final void bindItem(MediaViewHolder holder, int position) {
        final Media media = (Media) this.mediaList.get(position);
        // A -1 on either side is handled like a landscape image below.
        kotlin.Pair imageDimensions = MediaStoreHelper.INSTANCE.getImageDimensions(
                holder.itemView
                        .getContext(),
                media.getUri()
        );
        int width = ((Number) imageDimensions.getFirst())
                .intValue();
        int height = ((Number) imageDimensions.getSecond())
                .intValue();
        // Portrait images fill the cell, everything else fits inside it
        if (width == -1 || height == -1 || width >= height) {
            holder.imageView
                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Context imageContext = holder.imageView
                .getContext();

        Glide
                .with(imageContext)
                .load(media.getUri()).into(holder.imageView);
        // Visibility is set on both branches because holders are recycled; without the GONE branch
        // a photo could keep a previous video's duration.
        if (media instanceof Media.Video) {
            holder.durationView
                    .setVisibility(View.VISIBLE);
            holder.durationView
                    .setText(
                            MediaUtils.formatDuration(
                                    ((Media.Video) media).getDuration()
                            )
                    );
        } else {
            holder.durationView
                    .setVisibility(View.GONE);
        }
        View root = holder.itemView;
        // The listener is replaced on every bind so a recycled view taps through to the media it
        // now shows.
        root.setOnClickListener(view ->
                MediaAdapter.onItemClicked(
                        this,
                        media,
                        view
                )
        );
    }

    /**
     * Static target of the click lambda; the null checks use the names Kotlin gives captured
     * values.
     */
    public static final void onItemClicked(MediaAdapter adapter, Media media, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(media, "$media");
        adapter.fragment.handleMediaTap(media);
    }

}
