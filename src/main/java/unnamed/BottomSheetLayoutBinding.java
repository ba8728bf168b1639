/*
 * Holds typed references to the nine views of the bottom_sheet_layout layout for data binding.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The shorter
 * overloads fill in DataBindingUtil's default component, so a caller can pass only an inflater, or
 * a parent as well. The fields are final and are set once by the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public abstract class BottomSheetLayoutBinding extends ViewDataBinding {
    /**
     * The constructor takes these views in a different order than the fields are declared
     * (reactionsList, optionsList and titleText come first), so a caller must match arguments by
     * parameter position, not by field order.
     */
    public final ImageButton closeButton;
    public final RecyclerView contentList;
    public final View dividerView;
    public final CustomTextView footerText;
    public final RecyclerView optionsList;
    public final RecyclerView reactionsList;
    public final HorizontalScrollView scrollView;
    public final CustomTextView subtitleText;
    public final CustomTextView titleText;

    /**
     * localFieldCount goes to the superclass as the number of observed local fields. Each view
     * argument is stored in its matching field.
     */
    public BottomSheetLayoutBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView reactionsList, RecyclerView optionsList, CustomTextView titleText, CustomTextView subtitleText, HorizontalScrollView scrollView, ImageButton closeButton, RecyclerView contentList, View dividerView, CustomTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.reactionsList = reactionsList;
        this.optionsList = optionsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.contentList = contentList;
        this.dividerView = dividerView;
        this.footerText = footerText;
    }

    /**
     * Goes through the two-argument overload, so the view gets no parent and is not attached.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent false, the parent only supplies layout parameters, and the caller must
     * add the root view itself.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only because the layout id is bottom_sheet_layout.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object dataBindingComponent) {
        return (BottomSheetLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_sheet_layout, viewGroup, attachToParent, dataBindingComponent);
    }

    /**
     * A null parent with attachToParent false returns a detached view, so getRoot() must be added
     * to a hierarchy before it can show.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, Object dataBindingComponent) {
        return (BottomSheetLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_sheet_layout, null, false, dataBindingComponent);
    }
}
