/*
 * ListView adapter for menu entries. getView inflates a row only when no recycled view is given,
 * keeps a MenuViewHolder in the row's tag, and fills the icon, title and note from the
 * DralarixMenuItem at that index. Highlighted entries get the accent color. The default title
 * colors from the first inflated row are kept so rows recycled from highlighted entries can be
 * restored. A width set through setWidth applies only to rows inflated after it is set.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralarix.android.R;
import com.dralarix.android.adapters.viewholder.MenuViewHolder;
import com.dralarix.android.data.DralarixMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 0 means keep the layout's own width. Any other value is forced onto each newly inflated row.
     */
    private int mWidth = 0;
    /**
     * The title's original colors, captured once and used to undo the highlight tint.
     */
    private ColorStateList mTitleColors;
    List<DralarixMenuItem> DataList = new ArrayList<>();

    public MenuListAdapter(Context context, List<DralarixMenuItem> menuItems) {
        this.mContext = context;
        this.DataList = menuItems;
    }

    public void setWidth(int width) {
        mWidth = width;
    }


    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the DralarixMenuItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MenuViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater  = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.listview_menu_view_layout, viewGroup, false);
            viewHolder = new MenuViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Captured from the first inflated row, before any highlight tint has been applied to
            // it.
            if (mTitleColors == null) {
                mTitleColors = viewHolder.menuTitle.getTextColors();
            }
            if (mWidth != 0) {
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                layoutParams.width = mWidth;
                convertView.setLayoutParams(layoutParams);
            }
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        // mutate gives this drawable its own state, so the color filter set below does not tint
        // other drawables loaded from the same icon resource.
        Drawable drawable = mContext.getResources().getDrawable(DataList.get(i).getMenuIcon()).mutate();

        // A highlighted entry tints both its title and its icon with the accent color. Otherwise
        // any icon filter is cleared and the title color restored.
        if (DataList.get(i).isHighlight()) {
            viewHolder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            drawable.setColorFilter(mContext.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        } else {
            viewHolder.menuTitle.setTextColor(mTitleColors);
            drawable.setColorFilter(null);
        }

        viewHolder.menuIcon.setImageDrawable(drawable);
        viewHolder.menuTitle.setText(DataList.get(i).getMenuTitle());
        viewHolder.menuNote.setText(DataList.get(i).getMenuNote());


        return convertView;
    }
}
