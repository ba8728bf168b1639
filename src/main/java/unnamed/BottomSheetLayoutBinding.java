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

/**
 * Holds the views of bottom_sheet_layout. Instances come from the inflate overloads below.
 */
public abstract class BottomSheetLayoutBinding extends ViewDataBinding {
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
     * i goes to the superclass as the number of observed local fields. Each view argument is
     * stored in its matching field.
     */
    public BottomSheetLayoutBinding(Object obj, View view, int i, RecyclerView reactionsList2, RecyclerView optionsList2, CustomTextView titleText2, CustomTextView subtitleText2, HorizontalScrollView scrollView2, ImageButton closeButton2, RecyclerView contentList2, View dividerView2, CustomTextView footerText2) {
        super(obj, view, i);
        this.reactionsList = reactionsList2;
        this.optionsList = optionsList2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.scrollView = scrollView2;
        this.closeButton = closeButton2;
        this.contentList = contentList2;
        this.dividerView = dividerView2;
        this.footerText = footerText2;
    }

    /**
     * Uses the default binding component, with no parent view.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * z is the attach-to-parent flag. The cast holds only because the layout id is
     * bottom_sheet_layout.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object dataBindingComponent) {
        return (BottomSheetLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_sheet_layout, viewGroup, z, dataBindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static BottomSheetLayoutBinding inflate(LayoutInflater layoutInflater, Object dataBindingComponent) {
        return (BottomSheetLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.bottom_sheet_layout, null, false, dataBindingComponent);
    }
}
