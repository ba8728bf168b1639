/*
 * Binds one collection to a list-item layout: its title, a formatted post count, a private icon
 * and up to three thumbnails from the collection's latest posts. setCollection and invalidateAll
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits and derives every display value. It writes to the views only when bit 1 (new
 * collection) or bit 2 (invalidate) is pending. Extra bits recorded during the pass decide which
 * thumbnail URLs are read, so a list index is touched only when that many posts exist.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.R;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.collection.Collection;
import com.dralarix.database.model.post.Image;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.PostImage;

import java.util.List;

public class CollectionItemBinding extends ViewDataBindingBase {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps the options button id to slot 7 of the eight-entry bindings array that mapBindings fills
    * from the inflated layout.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with all bits set, so a pass is pending before the first bind; bit 1 marks a new
    * collection, bit 2 a full invalidate, and higher bits are set only inside executeBindings.
    */
   public long dirtyFlags = -1L;
   public final LinearLayout root;
   public final CustomTextView postCountView;
   public final ImageView privateIcon;

   static {
      sViewsWithIds.put(R.id.collectionOptions, 7);
   }

   public CollectionItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   @Override
   public void setCollection(Collection collection) {
      this.collection = collection;
      // The flags are read and cleared under this same lock in executeBindings, so a set that
      // races a running pass is picked up by the next pass.
      synchronized (this) {
         dirtyFlags |= 1L;
      }
      // Id 4 is the same id that setVariable routes to this setter.
      notifyPropertyChanged(4);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Taking the snapshot and clearing first means changes made while views are being updated
      // queue a fresh pass instead of being lost.
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      Collection collection = this.collection;
      long collectionDirty = dirtyFlags & 3L;
      boolean isEmpty;
      int privateVisibility;
      boolean showSecond;
      boolean showThird;
      String postCount;
      List<Post> postList;
      String postTitle;
      if (collectionDirty != 0L) {
         boolean isPrivate;
         int countItems;
         if (collection != null) {
            postList = collection.getLatest();
            countItems = collection.getCountItems();
            postTitle = collection.getTitle();
            isPrivate = collection.isPrivate();
         } else {
            postList = null;
            postTitle = null;
            isPrivate = false;
            countItems = 0;
         }

         if (collectionDirty != 0L) {
            dirtyFlags |= isPrivate ? 32L : 16L;
         }

         int size;
         if (postList != null) {
            size = postList.size();
            isEmpty = postList.isEmpty();
         } else {
            size = 0;
            isEmpty = false;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= isEmpty ? 0x80L : 0x40L;
         }

         // A null collection gives a count of 0, which is still formatted into the
         // post_count_short string.
         String itemsCount = AppUtils.INSTANCE.formatCount(countItems);
         privateVisibility = isPrivate ? View.VISIBLE : View.GONE;
         // Example: three latest posts give size 3, so both flags are true and bits 8 and 0x200
         // are set; one post sets bits 4 and 0x100, and only the first thumbnail is fetched.
         showSecond = size > 1;
         showThird = size > 2;
         postCount = String.format(postCountView.getResources().getString(R.string.post_count_short), itemsCount);

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= showSecond ? 8L : 4L;
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= showThird ? 0x200L : 0x100L;
         }
      } else {
         // These defaults are never shown, because views are written only when bit 1 or 2 was
         // pending.
         postCount = null;
         postList = null;
         postTitle = null;
         privateVisibility = View.VISIBLE;
         showThird = false;
         showSecond = false;
         isEmpty = false;
      }

      String thirdImageUrl;
      // Bit 0x200 is set only when size > 2, which keeps get(2) inside the list bounds; a null
      // post, images or thumbnail at any step yields a null URL.
      if ((dirtyFlags & 0x200L) != 0L) {
         Post post;
         if (postList != null) {
            post = postList.get(2);
         } else {
            post = null;
         }

         PostImage images;
         if (post != null) {
            images = post.getImages();
         } else {
            images = null;
         }

         Image thumbnail;
         if (images != null) {
            thumbnail = images.getThumbnail();
         } else {
            thumbnail = null;
         }

         if (thumbnail != null) {
            thirdImageUrl = thumbnail.getUrl();
         } else {
            thirdImageUrl = null;
         }
      } else {
         thirdImageUrl = null;
      }

      String secondUrl;
      // Guarded by bit 8, which means size > 1, so get(1) exists.
      if ((dirtyFlags & 8L) != 0L) {
         Post post;
         if (postList != null) {
            post = postList.get(1);
         } else {
            post = null;
         }

         PostImage images;
         if (post != null) {
            images = post.getImages();
         } else {
            images = null;
         }

         Image thumbnail;
         if (images != null) {
            thumbnail = images.getThumbnail();
         } else {
            thumbnail = null;
         }

         if (thumbnail != null) {
            secondUrl = thumbnail.getUrl();
         } else {
            secondUrl = null;
         }
      } else {
         secondUrl = null;
      }

      String firstUrl;
      // Bit 0x40 means the list is not empty or is null, so get(0) runs only when at least one
      // post exists.
      if ((dirtyFlags & 0x40L) != 0L) {
         Post post;
         if (postList != null) {
            post = postList.get(0);
         } else {
            post = null;
         }

         PostImage images;
         if (post != null) {
            images = post.getImages();
         } else {
            images = null;
         }

         Image thumbnail;
         if (images != null) {
            thumbnail = images.getThumbnail();
         } else {
            thumbnail = null;
         }

         if (thumbnail != null) {
            firstUrl = thumbnail.getUrl();
         } else {
            firstUrl = null;
         }
      } else {
         firstUrl = null;
      }

      long bindDirty = dirtyFlags & 3L;
      String thirdUrl;
      // Each slot keeps its URL only when the list is long enough for it; otherwise null is passed
      // to loadImage for that view.
      if (bindDirty != 0L) {
         if (!showSecond) {
            secondUrl = null;
         }

         if (isEmpty) {
            firstUrl = null;
         }

         thirdUrl = showThird ? thirdImageUrl : null;
      } else {
         thirdUrl = null;
         secondUrl = null;
         firstUrl = null;
      }

      if (bindDirty != 0L) {
         BindingAdapters.loadImage(this.firstImage, firstUrl);
         BindingAdapters.loadImage(this.secondImage, secondUrl);
         BindingAdapters.loadImage(this.thirdImage, thirdUrl);
         TextViewBindingAdapter.setText(this.postCountView, postCount);
         this.privateIcon.setVisibility(privateVisibility);
         TextViewBindingAdapter.setText(this.titleText, postTitle);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // Any bit left set, including one set by a setter since the last pass, means a rebind is
      // still owed.
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Replaces any pending bits with bit 2, which falls inside mask 3 and so makes the next
         // pass write every view.
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observed field changes are handled here, so this always reports no change.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean varibaleSet;
      // Only variable id 4, the collection, is accepted; returning false for any other id tells
      // the caller it was not handled.
      if (4 == variableId) {
         this.setCollection((Collection) variable);
         varibaleSet = true;
      } else {
         varibaleSet = false;
      }

      return varibaleSet;
   }

   public CollectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 7 is the options button registered in the static block; slots 1 to 4 go to the base
      // class, and slots 0, 5 and 6 are held here.
      super(bindingComponent, root, 0, (SparkButton) bindings[7], (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[2], (CustomTextView) bindings[4]);
      this.firstImage.setTag(null);
      this.secondImage.setTag(null);
      this.thirdImage.setTag(null);
      this.root = (LinearLayout) bindings[0];
      this.root.setTag(null);
      this.postCountView = (CustomTextView) bindings[5];
      this.postCountView.setTag(null);
      this.privateIcon = (ImageView) bindings[6];
      this.privateIcon.setTag(null);
      this.titleText.setTag(null);
      // Links the root view back to this binding.
      this.setRootTag(root);
      // Runs the first pass, so the item shows its null-collection state until a collection is
      // set.
      this.invalidateAll();
   }
}
