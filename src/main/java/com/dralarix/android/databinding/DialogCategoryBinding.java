/*
 * View binding for the category picker sheet: inflate inflates dialog_category, and the
 * constructor looks up the list, the retry button and the loading view by id once. Any id missing
 * from the layout leaves its field null.
 */
package com.dralarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of dialog_category, the category picker sheet: the category list, its loading view and a retry button. */
public final class DialogCategoryBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final Button retryButton;
    public final LoadingLayout loadingLayout;

    /** The included loading layout. */
    public static final class LoadingLayout {
        public final View loadingView;

        /**
         * Searches the whole sheet root rather than an include root, so the included loading view
         * is found as long as its id is unique in the sheet.
         */
        LoadingLayout(View root) {
            loadingView = root.findViewById(R.id.loadingView);
        }
    }

    private DialogCategoryBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        retryButton = rootView.findViewById(R.id.retryButton);
        loadingLayout = new LoadingLayout(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogCategoryBinding(inflater.inflate(R.layout.dialog_category, parent, attachToParent));
    }
}
