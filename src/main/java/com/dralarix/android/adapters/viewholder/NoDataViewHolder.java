/*
 * Binds an Empty item to the shared empty-state layout: the image and title come from resource
 * ids, and the note from either a string or a resource id.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.data.Empty;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * Row showing a picture, a title and a note in place of the list's items.
 */
public class NoDataViewHolder extends BaseViewHolder<Empty> {
    private final ImageView image;
    private final TextView title;
    private final TextView note;

    public NoDataViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_general_empty_item);
        image = $(R.id.empty_image_view);
        title = $(R.id.empty_text_title);
        note = $(R.id.empty_text_note);
    }

    @Override
    public void setData(Empty data) {
        image.setImageResource(data.getEmptyDrawable());
        title.setText(data.getEmptyTitle());
        // A string note wins over a resource note. With neither, meaning a null string and a zero
        // id, the text is cleared so a recycled row does not keep its last note.
        if (data.getEmptyStringNote() != null) {
            note.setText(data.getEmptyStringNote());
        } else if (data.getEmptyNote() != 0) {
            note.setText(data.getEmptyNote());
        } else {
            note.setText(null);
        }
    }
}
