/*
 * Two-level category list built on the expandable recycler base class, which receives the parent
 * items. This adapter inflates and binds one row per CategoryParent and one per CategoryChild.
 * Both kinds of holder share a single Glide RequestManager. Only child rows receive the
 * CategoryInterface listener, so selections are reported from children.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.adapters.viewholder.CategoryChildViewHolder;
import com.dralarix.android.adapters.viewholder.CategoryParentViewHolder;
import com.dralarix.android.data.CategoryChild;
import com.dralarix.android.data.CategoryParent;
import com.dralarix.android.interfaces.CategoryInterface;

import ir.may3am.expandablerecyclerview.adapter.ExpandableRecyclerAdapter;
import ir.may3am.expandablerecyclerview.model.ParentListItem;

import java.util.List;

public class CategoryExpandableAdapter extends ExpandableRecyclerAdapter<CategoryParentViewHolder, CategoryChildViewHolder> {
    private final RequestManager mGlide;
    private LayoutInflater mInflater;
    private CategoryInterface mListener;

    public CategoryExpandableAdapter(Context context, RequestManager glide, List<? extends ParentListItem> itemList, CategoryInterface listener) {
        super(itemList);
        mInflater = LayoutInflater.from(context);
        mGlide = glide;
        mListener = listener;
    }

    @Override
    public CategoryParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View categoryView = mInflater.inflate(R.layout.recyclerview_category_parent_view_layout, parentViewGroup, false);
        return new CategoryParentViewHolder(categoryView, mGlide);
    }

    @Override
    public CategoryChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View overtimeView = mInflater.inflate(R.layout.recyclerview_category_child_view_layout, childViewGroup, false);
        return new CategoryChildViewHolder(overtimeView, mGlide);
    }

    @Override
    public void onBindParentViewHolder(CategoryParentViewHolder categoryViewHolder, int position, ParentListItem parentListItem) {
        // The cast requires itemList to hold CategoryParent items; any other type throws
        // ClassCastException here. position is not used.
        categoryViewHolder.bind((CategoryParent) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(CategoryChildViewHolder childViewHolder, int position, Object childListItem) {
        // Child items must be CategoryChild, and the listener passes through so the holder can
        // report taps.
        childViewHolder.bind((CategoryChild) childListItem, mListener);
    }
}
