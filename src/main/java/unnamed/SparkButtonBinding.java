/*
 * Abstract data-binding base for a layout with a spark button and an icon; it only stores the two
 * views passed in by a subclass constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dralarix.android.util.sparkbutton.SimpleSparkButton;

public abstract class SparkButtonBinding extends ViewDataBinding {

    public final ImageView icon;

    public final SimpleSparkButton sparkButton;

    public SparkButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleSparkButton sparkButton, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sparkButton = sparkButton;
        this.icon = icon;
    }
}
