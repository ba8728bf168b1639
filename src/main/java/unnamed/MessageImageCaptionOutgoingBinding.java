/*
 * Abstract data-binding base for the outgoing image-with-caption message layout. It keeps final
 * references to the layout's views and a message variable, and inflates that layout through the
 * data binding library. Subclasses supply the mapped views to the constructor and perform the
 * actual binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.android.ui.chat.holder.UploadingFileProgressCard;
import com.dralarix.components.CustomTextView;

public abstract class MessageImageCaptionOutgoingBinding extends ViewDataBinding {

    public final CustomTextView caption;

    public final ConstraintLayout contentLayout;

    public final CardView imageCard;

    public final LinearLayout captionLayout;

    public final ImageView imageView;

    /**
     * Typed as BindingUtils in this binding and set from the constructor argument like the other
     * views.
     */
    public final BindingUtils progressView;

    public final RecyclerView recyclerView;

    /**
     * Held as a nested binding rather than as a plain view.
     */
    public final ItemHeaderBinding statusView;

    public final CustomTextView timeText;

    public final UploadingFileProgressCard uploadingCard;

    /**
     * Message data bound into the views; unlike the view references, this field is mutable.
     */
    public MessageInfo mMessage;

    public MessageImageCaptionOutgoingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              CustomTextView caption, ConstraintLayout contentLayout, CardView imageCard, LinearLayout captionLayout,
                                              ImageView imageView, BindingUtils progressView, RecyclerView recyclerView, ItemHeaderBinding statusView, CustomTextView timeText,
                                              UploadingFileProgressCard uploadingCard) {
        // The base class receives the binding component, the root view and the count of observed
        // local fields before the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.contentLayout = contentLayout;
        this.imageCard = imageCard;
        this.captionLayout = captionLayout;
        this.imageView = imageView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.timeText = timeText;
        this.uploadingCard = uploadingCard;
    }

    public static MessageImageCaptionOutgoingBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil; to use a different
        // component, call the four-argument overload instead.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageImageCaptionOutgoingBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout resource under root; attachToRoot decides whether the inflated view
        // is added to root, and the resulting binding is returned as this type.
        return ViewDataBinding.<MessageImageCaptionOutgoingBinding>inflateInternal(inflater,
                R.layout.layout_message_image_with_caption_outgoing_item, root, attachToRoot, component);
    }
}
