/*
 * Holds typed references to the views of the deleted outgoing story-share message layout and
 * creates them by inflating that layout through the data binding library. Both inflate overloads
 * end in inflateInternal with the same layout resource; the shorter one only supplies the default
 * binding component.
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
import com.dralarix.components.CustomTextView;

public abstract class MessageStoryShareDeletedOutgoingItemBinding extends ViewDataBinding {
    public final CardView cardRoot;
    public final CustomTextView titleTextView;
    public final CustomTextView bodyTextView;
    public final ImageView imageSecond;
    public final LinearLayout linearLayoutSecond;
    public final CustomTextView dateTextView;
    public final LinearLayout linearLayoutFirst;
    public final ConstraintLayout constraintRoot;
    public final ImageView imageFirst;
    public final ImageView imageThird;
    public final ItemDateBinding includedLayout;
    public final RecyclerView recyclerView;
    public final ImageView avatarImage;
    public final CustomTextView nameTextView;
    public final ImageView actionImage;
    /**
     * Bound message model; the constructor leaves it null.
     */
    public MessageInfo mMessageInfo;

    /**
     * Passes the binding component, root view and observed-field count up to ViewDataBinding, then
     * stores each view reference; the parameter order differs from the field order, so arguments
     * must be matched by name, not position.
     */
    public MessageStoryShareDeletedOutgoingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardRoot, LinearLayout linearLayoutFirst, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ConstraintLayout constraintRoot, ItemDateBinding includedLayout, RecyclerView recyclerView, CustomTextView titleTextView, ImageView avatarImage, CustomTextView nameTextView, CustomTextView dateTextView, CustomTextView bodyTextView, LinearLayout linearLayoutSecond, ImageView actionImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardRoot = cardRoot;
        this.imageSecond = imageSecond;
        this.bodyTextView = bodyTextView;
        this.linearLayoutSecond = linearLayoutSecond;
        this.linearLayoutFirst = linearLayoutFirst;
        this.titleTextView = titleTextView;
        this.dateTextView = dateTextView;
        this.constraintRoot = constraintRoot;
        this.imageFirst = imageFirst;
        this.imageThird = imageThird;
        this.includedLayout = includedLayout;
        this.recyclerView = recyclerView;
        this.avatarImage = avatarImage;
        this.nameTextView = nameTextView;
        this.actionImage = actionImage;
    }

    /**
     * Uses the default binding component from DataBindingUtil, so callers that need no custom
     * component can omit that argument.
     */
    public static MessageStoryShareDeletedOutgoingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageStoryShareDeletedOutgoingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Adds the inflated layout to root when attachToRoot is true, otherwise uses root only for
        // layout parameters, and returns the binding object the data binding library builds for
        // that layout.
        return ViewDataBinding.<MessageStoryShareDeletedOutgoingItemBinding>inflateInternal(inflater, R.layout.layout_message_story_share_deleted_outgoing_item, root, attachToRoot, component);
    }
}
