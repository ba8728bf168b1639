package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

/** Base of ListErrorBinding: the views its layout binds. */
public abstract class ErrorItemBinding extends ViewDataBinding {
    public final CustomMaterialButton listErrorButton;
    public final ImageView listErrorImage;
    public final CustomTextView listErrorMessage;
    public final CustomTextView listErrorTitle;

    protected ErrorItemBinding(Object bindingComponent, View root, int localFieldCount, CustomMaterialButton listErrorButton, ImageView listErrorImage, CustomTextView listErrorMessage, CustomTextView listErrorTitle) {
        super(bindingComponent, root, localFieldCount);
        this.listErrorButton = listErrorButton;
        this.listErrorImage = listErrorImage;
        this.listErrorMessage = listErrorMessage;
        this.listErrorTitle = listErrorTitle;
    }
}
