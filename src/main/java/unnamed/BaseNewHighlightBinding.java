/*
 * Gives the new highlight screen its views: back and save controls, a cover image with its edit
 * label and holder, a title field, a top bar and an upload indicator. The constructor fills each
 * final field once from views already found under root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/** Base of NewHighlightBinding: the views its layout binds. */
public abstract class BaseNewHighlightBinding extends ViewDataBinding {
    public final AppCompatImageButton backButton;
    public final CustomTextView coverEditView;
    public final LinearLayout coverHolder;
    /**
     * A CircleImageView, which draws its picture cropped to a circle.
     */
    public final CircleImageView newHighlightImageView;
    /**
     * A CustomEditText, so the typed title is read from this field.
     */
    public final CustomEditText newHighlightTitle;
    public final CustomTextView saveButton;
    public final LinearLayout topLayout;
    /**
     * uploadLoading is a LinearLayoutCompat; showing or hiding it is done through its visibility.
     */
    public final LinearLayoutCompat uploadLoading;

    protected BaseNewHighlightBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton backButton, CustomTextView coverEditView, LinearLayout coverHolder, CircleImageView newHighlightImageView, CustomEditText newHighlightTitle, CustomTextView saveButton, LinearLayout topLayout, LinearLayoutCompat uploadLoading) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.coverEditView = coverEditView;
        this.coverHolder = coverHolder;
        this.newHighlightImageView = newHighlightImageView;
        this.newHighlightTitle = newHighlightTitle;
        this.saveButton = saveButton;
        this.topLayout = topLayout;
        this.uploadLoading = uploadLoading;
    }
}
