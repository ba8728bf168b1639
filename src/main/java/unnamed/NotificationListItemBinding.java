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

/**
 * Binding for the notification_list_item layout. It holds that layout's views and the notification
 * they show.
 */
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
    public Notification notification;

    /**
     * Views are matched by parameter position, not field order. Reordering the parameters would
     * store views in the wrong fields.
     */
    public NotificationListItemBinding(Object obj, View view, int i, ImageView imageView, CustomMaterialButton customMaterialButton, FrameLayout frameLayout, ImageView imageView2, CircleImageView circleImageView, LinearLayout linearLayout, ImageView imageView3, CircularProgressBar circularProgressBar, CustomMaterialButton customMaterialButton2, CustomTextView customTextView, LinearLayout linearLayout2) {
        super(obj, view, i);
        this.avatarImage = imageView;
        this.actionButton = customMaterialButton;
        this.container = frameLayout;
        this.thumbnailImage = imageView2;
        this.profileImage = circleImageView;
        this.contentLayout = linearLayout;
        this.badgeImage = imageView3;
        this.progressBar = circularProgressBar;
        this.secondaryButton = customMaterialButton2;
        this.titleText = customTextView;
        this.footerLayout = linearLayout2;
    }

    public static NotificationListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the component set as default on DataBindingUtil.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static NotificationListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast holds only while this layout's binding class extends this class.
        return (NotificationListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.notification_list_item, viewGroup, z, obj);
    }

    /**
     * Sets the notification read by the layout's binding expressions.
     */
    public abstract void bind(Notification notification);
}
