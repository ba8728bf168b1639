/*
 * Holds typed references to the views of the message image preview sheet: a caption input, image,
 * shimmer loading view, send button and title under a ScrollView root. inflate builds
 * R.layout.message_image_preview_sheet and hands the root to bind. bind looks up each child by id
 * and constructs the binding only when all five are found. If any child is absent, bind throws
 * with the resource name of the first id not found.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralarix.android.R;
import com.dralarix.components.CustomEditText;
import com.dralarix.components.CustomMaterialButton;
import com.dralarix.components.CustomTextView;

public final class MessageImagePreviewSheetBinding implements ViewBinding {
    public final ScrollView rootView;

    public final CustomEditText captionInput;

    public final ImageView imageView;

    public final ShimmerFrameLayout loadingView;

    public final CustomMaterialButton sendButton;

    public final CustomTextView titleView;

    public MessageImagePreviewSheetBinding(ScrollView rootView, CustomEditText captionInput, ImageView imageView, ShimmerFrameLayout loadingView, CustomMaterialButton sendButton, CustomTextView titleView) {
        this.rootView = rootView;
        this.captionInput = captionInput;
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.sendButton = sendButton;
        this.titleView = titleView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup, so when a lookup returns null it still holds that
     * failing id as control falls out of the nested ifs to the labeled break. Example: if
     * captionInput and imageView exist but R.id.loading does not, id equals R.id.loading and the
     * message names that resource. The root is cast to ScrollView, so a root of another type
     * throws ClassCastException.
     */
    public static MessageImagePreviewSheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.captionInput;
            CustomEditText captionInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (captionInput != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.loading;
                    ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        id = R.id.send;
                        CustomMaterialButton sendButton = (CustomMaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (sendButton != null) {
                            id = R.id.title;
                            CustomTextView titleView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                return new MessageImagePreviewSheetBinding((ScrollView) rootView, captionInput, imageView, loadingView, sendButton, titleView);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MessageImagePreviewSheetBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout parameters, and
     * attaching is done by addView afterwards. Passing attachToParent true with a null parent
     * fails at addView.
     */
    public static MessageImagePreviewSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_image_preview_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
