/*
 * Caches the icon, title and note views of one menu item layout so they are looked up once, and
 * sets the light font on title and note, leaving the icon for the caller. It has no base class and
 * is not tied to RecyclerView.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.utils.AndroidUtilities;

public class MenuViewHolder {

    public ImageView menuIcon;
    public TextView menuTitle;
    public TextView menuNote;

    public MenuViewHolder(View itemView) {
        menuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);
        menuTitle = (TextView) itemView.findViewById(R.id.menu_title);
        menuNote = (TextView) itemView.findViewById(R.id.menu_note);

        menuTitle.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        menuNote.setTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
    }
}
