/*
 * Binds a Blocked item to the shared empty-state layout, setting its image, title and note from
 * resource ids the item returns. The views are looked up once in the constructor.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.data.Blocked;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * Row showing a picture, a title and a note in place of the list's items.
 */
public class BlockedViewHolder extends BaseViewHolder<Blocked> {
    private final ImageView image;
    private final TextView title;
    private final TextView note;

    public BlockedViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_general_empty_item);
        image = $(R.id.empty_image_view);
        title = $(R.id.empty_text_title);
        note = $(R.id.empty_text_note);
    }

    @Override
    public void setData(Blocked data) {
        // All three values are used as resource ids, so each must name a real resource.
        image.setImageResource(data.getBlockDrawable());
        title.setText(data.getBlockTitle());
        note.setText(data.getBlockNote());
    }
}
