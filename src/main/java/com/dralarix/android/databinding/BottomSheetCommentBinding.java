/*
 * Data-binding class for the comment options sheet: inflate builds it from bottom_sheet_comment
 * with the default binding component and exposes the row container, the included comment row's own
 * binding and the options list. The comment is set through setComment, which a subclass implements
 * to store and bind it. getComment hands back whatever is in the protected field.
 */
package com.dralarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.comment.Comment;

import unnamed.CommentItemBinding;

/**
 * Binding of bottom_sheet_comment, a comment's options sheet: the comment's row above the list of
 * options; unnamed/CommentOptionsBinding binds it.
 */
public abstract class BottomSheetCommentBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final CommentItemBinding commentLayout;
    public final RecyclerView optionsList;
    /**
     * Holds the comment the subclass stores in setComment; null until a comment is set.
     */
    protected Comment comment;

    protected BottomSheetCommentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout container, CommentItemBinding commentLayout, RecyclerView optionsList) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.commentLayout = commentLayout;
        this.optionsList = optionsList;
    }

    public abstract void setComment(Comment comment);

    public Comment getComment() {
        return comment;
    }

    /**
     * With attachToRoot true the sheet is added to root; the default component means no custom
     * binding component is supplied here.
     */
    public static BottomSheetCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_comment, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
