/*
 * View binding for the sheet that lists collections to save a post to: inflate inflates
 * dialog_collection_list, and the constructor looks up the close button, the new-collection button
 * and the list by id.
 */
package com.dralarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of dialog_collection_list, the sheet listing the user's collections to save a post to. */
public final class DialogCollectionListBinding implements ViewBinding {
    private final View rootView;
    public final ImageButton closeButton;
    public final Button newCollectionButton;
    public final RecyclerView recyclerView;

    /**
     * Each view is looked up once, here; a view missing from the layout leaves its field null for
     * the life of the binding.
     */
    private DialogCollectionListBinding(View rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.closeButton);
        newCollectionButton = rootView.findViewById(R.id.newCollectionButton);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogCollectionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogCollectionListBinding(inflater.inflate(R.layout.dialog_collection_list, parent, attachToParent));
    }
}
