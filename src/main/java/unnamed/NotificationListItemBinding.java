/*
 * Data-binding class for the notification list item layout: it holds the layout's views as final
 * fields plus a notification variable, and leaves bind to concrete subclasses. The inflate
 * overloads inflate that layout and cast the result, using the default binding component unless
 * one is passed in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.android.R;
import com.dralarix.android.data.model.notification.Notification;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NotificationListItemBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final CustomMaterialButton actionButton;
    public final LinearLayout contentLayout;
    public final FrameLayout container;
    public final LinearLayout footerLayout;
    public final ImageView badgeImage;
    public final CustomTextView titleText;
    public final ImageView thumbnailImage;
    public final CustomMaterialButton secondaryButton;
    public final CircleImageView profileImage;
    public final CircularProgressBar progressBar;
    /**
     * The constructor leaves this null.
     */
    public Notification notification;

    /**
     * Parameter order differs from field declaration order, and each parameter is assigned to its
     * field by name below, so callers must pass the views in this parameter order; adding a view
     * means changing both the parameter list and the assignments.
     */
    public NotificationListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarImage, CustomMaterialButton actionButton, FrameLayout container, ImageView thumbnailImage, CircleImageView profileImage, LinearLayout contentLayout, ImageView badgeImage, CircularProgressBar progressBar, CustomMaterialButton secondaryButton, CustomTextView titleText, LinearLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.container = container;
        this.thumbnailImage = thumbnailImage;
        this.profileImage = profileImage;
        this.contentLayout = contentLayout;
        this.badgeImage = badgeImage;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

    public static NotificationListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NotificationListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding created for this layout is a
        // NotificationListItemBinding.
        return (NotificationListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.notification_list_item, root, attachToRoot, component);
    }

    public abstract void bind(Notification notification);
}
