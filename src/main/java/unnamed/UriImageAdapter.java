/*
 * RecyclerView adapter that shows one image for each Uri in the list it is given.
 * onCreateViewHolder inflates an item binding and wraps it in an ItemViewHolder. onBindViewHolder
 * then loads the Uri at that position into the holder's imageView with Glide. The item count
 * tracks the list's size, and the list is kept by reference rather than copied.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class UriImageAdapter extends RecyclerView.Adapter {
    public final List<Uri> imageUris;

    public UriImageAdapter(List<Uri> imageUris) {
        Intrinsics.checkNotNullParameter(imageUris, "imageUris");
        this.imageUris = imageUris;
    }

    @Override
    public int getItemCount() {
        return this.imageUris.size();
    }

    public final Uri getUri(int position) {
        // Checks the range itself and names both index and size, e.g. "Index 3 is out of bounds
        // for size 3" for a three-item list.
        if (position < 0 || position >= this.imageUris.size()) {
            throw new IndexOutOfBoundsException("Index " + position + " is out of bounds for size " + this.imageUris.size());
        }
        return this.imageUris.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Uri uri = this.imageUris.get(position);
        // The cast holds because onCreateViewHolder creates ItemViewHolder instances only.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Loads the image with a gray placeholder while it is fetched
        Glide.with(itemViewHolder.itemView.getContext()).load(uri).placeholder(android.R.color.darker_gray).into(itemViewHolder.binding.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing false for attachToRoot uses parent only for layout params and leaves attaching
        // the view to the RecyclerView.
        ItemImageBinding binding = ItemImageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ItemViewHolder(binding);
    }
}
