/*
 * RecyclerView adapter that shows either full collection rows or compact sheet rows, depending on
 * isSheet. onCreateViewHolder picks the row type from isSheet, and onBindViewHolder dispatches on
 * the holder's class. For that reason collections must hold Collection items for full rows and
 * CollectionPreview items for sheet rows. A tap on a full row builds a deep-link URI and navigates
 * through the NavController found from the tapped view, while option-button taps and sheet-row
 * taps go to onOptionClick. The list and the option flag can be replaced later through their
 * setters.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.bumptech.glide.Glide;
import com.dralarix.database.model.collection.Collection;
import com.dralarix.database.model.collection.CollectionPreview;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class CollectionListAdapter extends RecyclerView.Adapter {
   /**
    * Element type follows the mode: Collection for full rows, CollectionPreview for sheet rows;
    * each bind casts to that type.
    */
   public List collections;
   public boolean showOptionButton;
   /**
    * URL-encoded into the come_from parameter of every deep link built by openCollectionStream.
    */
   public String comeFromFragment;
   /**
    * Called with the Collection when a full row's option button is tapped, and with the preview's
    * id when a sheet row is tapped.
    */
   public final Function1 onOptionClick;
   /**
    * Set only by the sheet constructor; onCreateViewHolder reads it to choose the row layout.
    */
   public boolean isSheet;

   public CollectionListAdapter(List collections, boolean showOptionButton, String comeFromFragment, Function1 onOptionClick) {
      super();
      Intrinsics.checkNotNullParameter(collections, "collections");
      Intrinsics.checkNotNullParameter(comeFromFragment, "comeFromFragment");
      Intrinsics.checkNotNullParameter(onOptionClick, "onOptionClick");
      this.collections = collections;
      this.showOptionButton = showOptionButton;
      this.comeFromFragment = comeFromFragment;
      this.onOptionClick = onOptionClick;
   }

   /**
    * The collection sheet's form: a row (collection_sheet_item) per CollectionPreview, whose tap
    * gives the collection's id to onCollectionClick.
    */
   public CollectionListAdapter(List<CollectionPreview> previews, Function1<? super Long, kotlin.Unit> onCollectionClick) {
      this(previews, false, "", onCollectionClick);
      this.isSheet = true;
   }

   public static final class SheetViewHolder extends RecyclerView.ViewHolder {
      public final CollectionSheetItemBinding binding;

      public SheetViewHolder(CollectionSheetItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }

   /**
    * Example: a title "My list" is encoded as "My+list", giving ...&title=My+list&... in the URI.
    * Any exception on the way, such as a null description reaching URLEncoder or a view with no
    * NavController, is printed and swallowed, so the tap then does nothing.
    */
   public static final void openCollectionStream(Collection collection, CollectionListAdapter adapter, View view) {
      Intrinsics.checkNotNullParameter(collection, "$collection");
      Intrinsics.checkNotNullParameter(adapter, "this$0");

      try {
         Charset charset = StandardCharsets.UTF_8;
         String desc = URLEncoder.encode(collection.getDescription(), charset.toString());
         String comeFrom = URLEncoder.encode(adapter.comeFromFragment, charset.toString());
         String title = URLEncoder.encode(collection.getTitle(), charset.toString());
         Uri deepLinkUri = Uri.parse("dralarix://collection_stream/?collection_id=" + collection.getId() + "&title=" + title + "&description=" + desc + "&come_from=" + comeFrom);
         Intrinsics.checkNotNull(view);
         NavController navController = Navigation.findNavController(view);
         Intrinsics.checkNotNull(deepLinkUri);
         navController.navigate(deepLinkUri);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static final void invokeOptionClick(CollectionListAdapter adapter, Collection collection, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(collection, "$collection");
      adapter.onOptionClick.invoke(collection);
   }

   @Override
   public int getItemCount() {
      return this.collections.size();
   }

   /**
    * executePendingBindings applies the new collection right away, so a recycled row does not draw
    * its previous item for a frame. The click listener is set again on every bind because holders
    * are reused and must capture the collection at this position.
    */
   public void bindCollection(CollectionListAdapter.CollectionViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final Collection collection = (Collection)this.collections.get(position);
      holder.getBinding().setCollection((Collection)this.collections.get(position));
      holder.getBinding().executePendingBindings();
      holder.getBinding().getRoot().setOnClickListener((v) -> {
         CollectionListAdapter.openCollectionStream(collection, this, v);
      });
      // Visibility is set in both branches because a recycled holder may keep the state of its
      // last bind.
      if (this.showOptionButton) {
         holder.getBinding().optionButton.setVisibility(View.VISIBLE);
         holder.getBinding().optionButton.setOnClickListener((v) -> {
            CollectionListAdapter.invokeOptionClick(this, collection, v);
         });
      } else {
         // GONE, so a hidden option button takes no space in the row.
         holder.getBinding().optionButton.setVisibility(View.GONE);
      }

   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Dispatch is by holder class; onCreateViewHolder makes a sheet holder only when isSheet is
      // true.
      if (holder instanceof SheetViewHolder) {
         CollectionPreview preview = (CollectionPreview)this.collections.get(position);
         CollectionSheetItemBinding binding = ((SheetViewHolder)holder).binding;
         binding.title.setText(preview.getTitle());
         binding.privateIcon.setVisibility(preview.isPrivate() ? View.VISIBLE : View.GONE);
         // Glide loads preview.getImage() asynchronously into the image view and ties the request
         // to that view.
         Glide.with(binding.image).load(preview.getImage()).into(binding.image);
         binding.getRoot().setOnClickListener((v) -> this.onOptionClick.invoke(preview.getId()));
         return;
      }
      this.bindCollection((CollectionViewHolder)holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      if (this.isSheet) {
         return new SheetViewHolder(CollectionSheetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
      }
      // attachToParent is false because RecyclerView adds the row view itself.
      ViewDataBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.collection_list_item, parent, false);
      Intrinsics.checkNotNull(binding);
      return new CollectionListAdapter.CollectionViewHolder(binding);
   }

   /**
    * Only swaps the reference; rows already bound keep their content until they are rebound.
    */
   public final void setCollections(List collections) {
      Intrinsics.checkNotNullParameter(collections, "<set-?>");
      this.collections = collections;
   }

   public final void setShowOptionButton(boolean showOptionButton) {
      this.showOptionButton = showOptionButton;
   }

   public static final class CollectionViewHolder extends RecyclerView.ViewHolder {
      public ViewDataBindingBase binding;

      public CollectionViewHolder(ViewDataBindingBase binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final ViewDataBindingBase getBinding() {
         return this.binding;
      }
   }
}
