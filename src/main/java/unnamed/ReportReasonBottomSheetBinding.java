/*
 * Data-binding class for the report-reason bottom sheet. It keeps direct references to the title,
 * reason input, submit button, divider and subtitle views. The static inflate methods build it
 * from the report_reason_bottom_sheet_layout resource through ViewDataBinding.inflateInternal. The
 * result is cast to this abstract type, so the object returned is a concrete subclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public abstract class ReportReasonBottomSheetBinding extends ViewDataBinding {

    public final CustomTextView titleView;
    public final CustomEditText reasonInput;
    public final CustomMaterialButton submitButton;
    public final View dividerView;
    public final CustomTextView subtitleView;

    /**
     * The view fields are set once here and are final, so they keep pointing at the views of this
     * inflated layout.
     */
    public ReportReasonBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CustomTextView titleView, CustomEditText reasonInput,
                                          CustomMaterialButton submitButton, View dividerView,
                                          CustomTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.reasonInput = reasonInput;
        this.submitButton = submitButton;
        this.dividerView = dividerView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the default binding component that DataBindingUtil has registered.
     */
    public static ReportReasonBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller has to place the returned root
     * view itself.
     */
    public static ReportReasonBottomSheetBinding inflate(LayoutInflater inflater, Object component) {
        return (ReportReasonBottomSheetBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.report_reason_bottom_sheet_layout, null, false, component);
    }

}
