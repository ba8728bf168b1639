/*
 * Base for a data-binding class over a message row: it keeps ten view references as public final
 * fields, among them a nested ItemDateBinding and a RecyclerView, plus a protected messageInfo
 * variable.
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

/** Base of MessageItemBinding7: the views its layout binds and the variables it sets. */
public abstract class DataBindingBase2 extends ViewDataBinding {
    public final ConstraintLayout container;
    public final CardView divider;
    public final ImageView imageView;
    public final CardView layoutPinParticipant;
    public final ConstraintLayout linearLayout4;
    /**
     * A nested binding of an included layout, so its views are reached as messageData's own
     * fields.
     */
    public final ItemDateBinding messageData;
    public final RecyclerView messageReactionRV;
    public final CustomTextView participantTime;
    public final CustomTextView replyLabel;
    public final CustomTextView reactionActionLabel;
    /**
     * There is no setter here and this class never assigns it, so it stays null until a subclass
     * writes it.
     */
    protected MessageInfo messageInfo;

    /**
     * Passes bindingComponent, root and localFieldCount to ViewDataBinding first, as Java
     * requires, then stores each view once.
     */
    protected DataBindingBase2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, CardView divider, ImageView imageView, CardView layoutPinParticipant, ConstraintLayout linearLayout4, ItemDateBinding messageData, RecyclerView messageReactionRV, CustomTextView participantTime, CustomTextView replyLabel, CustomTextView reactionActionLabel) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.imageView = imageView;
        this.layoutPinParticipant = layoutPinParticipant;
        this.linearLayout4 = linearLayout4;
        this.messageData = messageData;
        this.messageReactionRV = messageReactionRV;
        this.participantTime = participantTime;
        this.replyLabel = replyLabel;
        this.reactionActionLabel = reactionActionLabel;
    }
}
