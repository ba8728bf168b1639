/*
 * Wraps the collection sheet item layout in typed view references: inflate creates the layout,
 * adds it to parent only when asked, then passes it to bind. bind looks up the image, private icon
 * and title children and stores them with the root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;

public final class CollectionSheetItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView image;

  public final ImageView privateIcon;

  public final CustomTextView title;

  public CollectionSheetItemBinding(LinearLayout rootView, ImageView image,
      ImageView privateIcon, CustomTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.privateIcon = privateIcon;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CollectionSheetItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout root rather than the parent, so bind receives the
    // right view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.collection_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionSheetItemBinding bind(View rootView) {
    // Remembers the id of the first missing child view for the error message.
    int id;
    // A failed lookup breaks out with id still holding that child's id, so the exception names the
    // first missing view.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.privateIcon;
      ImageView privateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new CollectionSheetItemBinding((LinearLayout) rootView, image, privateIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
