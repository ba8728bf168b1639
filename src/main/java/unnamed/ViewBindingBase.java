/*
 * Abstract data-binding base for a plain chat message layout. The constructor hands the binding
 * component, root and observed-field count to ViewDataBinding and keeps each view it receives in a
 * public final field. The bound message lives in a protected field for the subclass, and no setter
 * for it is declared here.
 */
package unnamed;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;

/** Base of MessageDataBindingImpl: the views its layout binds and the variables it sets. */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final ConstraintLayout container;
    public final CardView divider;
    public final ConstraintLayout linearLayout4;
    /**
     * A nested binding, through which the included layout's own views are reached.
     */
    public final ItemDateBinding messageData;
    public final RecyclerView messageReactionRV;
    public final CustomTextView participantTime;
    public final CustomTextView replyLabel;
    public final CustomTextView statusView;
    public final CustomTextView tvPostNotAvailable;
    /**
     * Unlike ViewBinding2's mMessageInfo, this field has no m prefix, and subclasses must use this
     * name.
     */
    protected MessageInfo messageInfo;

    protected ViewBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, CardView divider, ConstraintLayout linearLayout4, ItemDateBinding messageData, RecyclerView messageReactionRV, CustomTextView participantTime, CustomTextView replyLabel, CustomTextView statusView, CustomTextView tvPostNotAvailable) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.linearLayout4 = linearLayout4;
        this.messageData = messageData;
        this.messageReactionRV = messageReactionRV;
        this.participantTime = participantTime;
        this.replyLabel = replyLabel;
        this.statusView = statusView;
        this.tvPostNotAvailable = tvPostNotAvailable;
    }
}
