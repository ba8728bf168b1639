/*
 * Binds the QR sheet: inflate builds the layout and then looks up the QR image and the share
 * button by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.dralarix.android.R;

/** Binding of post_qr_view_sheet: the post link's QR code and its share button. */
public class PostQrViewSheetBinding implements ViewBinding {
    private final View root;
    public final ImageView qrImageView;
    public final View shareButton;

    private PostQrViewSheetBinding(View root) {
        this.root = root;
        qrImageView = root.findViewById(R.id.qrImageView);
        shareButton = root.findViewById(R.id.shareButton);
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent rather than the sheet's own
     * root. getRoot then gives the parent, while the id lookups still find the sheet's views
     * inside it.
     */
    public static PostQrViewSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PostQrViewSheetBinding(inflater.inflate(R.layout.post_qr_view_sheet, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
