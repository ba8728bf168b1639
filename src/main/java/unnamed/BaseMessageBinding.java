/*
 * Gives a chat message row typed access to its views and to the message it shows. Views are final
 * and set once by the constructor; message is a protected field, left null by the constructor,
 * that only this class and its subclasses can reach.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

/** Base of MessageItemBinding: the views its layout binds and the variables it sets. */
public abstract class BaseMessageBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView deliveryIcon;
    public final CardView divider;
    /**
     * messageData is the binding of an included date layout, so its views are reached through it.
     */
    public final ItemDateBinding messageData;
    public final RecyclerView messageReactionRV;
    public final CustomTextView ownerTime;
    public final CustomTextView replyLabel;
    public final ConstraintLayout textLayout;
    /**
     * containerView is a text view, while container is the row's ConstraintLayout.
     */
    public final CustomTextView containerView;
    public final CustomTextView tvPostNotAvailable;
    protected MessageInfo message;

    protected BaseMessageBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, ImageView deliveryIcon, CardView divider, ItemDateBinding messageData, RecyclerView messageReactionRV, CustomTextView ownerTime, CustomTextView replyLabel, ConstraintLayout textLayout, CustomTextView containerView, CustomTextView tvPostNotAvailable) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.deliveryIcon = deliveryIcon;
        this.divider = divider;
        this.messageData = messageData;
        this.messageReactionRV = messageReactionRV;
        this.ownerTime = ownerTime;
        this.replyLabel = replyLabel;
        this.textLayout = textLayout;
        this.containerView = containerView;
        this.tvPostNotAvailable = tvPostNotAvailable;
    }
}
