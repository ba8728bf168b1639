/*
 * Shows the palette's color strings as cards in a RecyclerView and tracks one selected position.
 * Each bound card parses its color, draws a thicker, differently colored stroke when it is the
 * selected one, and on click reports the parsed color to the callback, records the new position
 * and redraws every item.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ColorPickerAdapter extends RecyclerView.h {

    public final List colors = ColorPalette.INSTANCE.getColors();

    public final OneArgFunction onPositionClick;
    /**
     * Starts at 0, so the first card is drawn as selected before any click.
     */
    public int selectedPosition;

    public ColorPickerAdapter(OneArgFunction onPositionClick) {
        this.onPositionClick = onPositionClick;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.F onCreateViewHolder(ViewGroup viewGroup, int i) {
        ColorItemBinding binding = ColorItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ColorViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.F f, int i) {
        bindColorHolder((ColorViewHolder) f);
    }

    public final void bindColorHolder(final ColorViewHolder holder) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        final int color = Color.parseColor((String) this.colors.get(holder.s()));
        holder.colorCard.setBackgroundColor(color);
        holder.a_4.setOnClickListener(view -> onColorClick(this, color, holder, view));
        int strokeColor = holder.s() == this.selectedPosition ? -3355444 : -7829368;
        float dpToPx = holder.s() == this.selectedPosition ? MediaUtils.dpToPx(holder.a_4.getContext(), 2.0f) : MediaUtils.dpToPx(holder.a_4.getContext(), 1.0f);
        holder.colorCard.setStrokeColor(ColorStateList.valueOf(strokeColor));
        holder.colorCard.setStrokeWidth(dpToPx);
    }

    public static final void onColorClick(ColorPickerAdapter colorPickerAdapter, int i, ColorViewHolder holder, View view) {
        // The callback receives the parsed color int rather than the adapter position.
        colorPickerAdapter.onPositionClick.invoke(Integer.valueOf(i));
        colorPickerAdapter.selectedPosition = holder.s();
        // A full refresh is needed so the previously selected card loses its highlighted stroke.
        colorPickerAdapter.notifyDataSetChanged();
    }
}
