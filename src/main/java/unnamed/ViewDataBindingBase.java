/*
 * Abstract data-binding base for a collection tile: three image views, a title and an option
 * button, kept as public final fields that the constructor sets once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.collection.Collection;
import com.varunest.sparkbutton.SparkButton;

/** Base of CollectionItemBinding: the views its layout binds and the variables it sets. */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    public final SparkButton optionButton;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final CustomTextView titleText;
    /**
     * Left for the subclass to hold the collection it binds.
     */
    protected Collection collection;

    protected ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, SparkButton optionButton, ImageView firstImage, ImageView secondImage, ImageView thirdImage, CustomTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.optionButton = optionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.titleText = titleText;
    }

    /**
     * Every concrete subclass must implement this to accept the collection it displays.
     */
    public abstract void setCollection(Collection collection);
}
