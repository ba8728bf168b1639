/*
 * A FlexibleAdapter list item that shows one shop product: its first image, title, saved state and
 * price, plus a sale price beside a struck-through original price when the product is on sale.
 * Items compare equal and hash by product id, so two items with the same id count as the same
 * entry. createViewHolder builds a ProductViewHolder, which looks up its views once and wires the
 * bookmark, click and long-click handlers to the adapter's listeners. bindViewHolder then fills
 * those views from the product on every bind.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.varunest.sparkbutton.SparkButton;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import com.dralarix.android.R;
import com.dralarix.android.data.model.shop.TestShopProduct;

import java.util.List;

public final class ShopProductItem extends AbstractFlexibleItem<ShopProductItem.ProductViewHolder> {
    public final TestShopProduct product;

    public ShopProductItem(TestShopProduct product) {
        Intrinsics.checkNotNullParameter(product, "product");
        this.product = product;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_shop_product_item;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShopProductItem) {
            // Only the id is compared, so an item whose title or price differs but whose id
            // matches is still equal.
            return this.product.getId() == ((ShopProductItem) obj).product.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashCode consistent with equals.
        return this.product.getId();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ProductViewHolder viewHolder, int position, List list) {
        bindItem(adapter, viewHolder, position, list);
    }

    public void bindItem(FlexibleAdapter adapter, ProductViewHolder productViewHolder, int position, List list) {
        Intrinsics.checkNotNullParameter(productViewHolder, "holder");
        // firstOrNull yields null for an empty image list, and that null is passed on to loadUrl.
        ImageBindings.loadUrl(productViewHolder.getCollectionImage(), (String) CollectionsKt.firstOrNull(product.getImages()));
        productViewHolder.getTitleText().setText(product.getTitle());
        productViewHolder.getBookmarkButton().setChecked(product.isSaved());
        // The number is followed by the fixed currency suffix, so a price of 120000 shows as
        // "120000 تومان".
        productViewHolder.getPriceText().setText(product.getPrice() + " تومان");
        // Both branches set the strike flag and both sale views explicitly, because holders are
        // reused and would otherwise keep the previous product's sale styling.
        if (product.isOnSale()) {
            productViewHolder.getSalePriceText().setText(product.getPriceAfterSale() + " تومان");
            ImageBindings.show(productViewHolder.getSaleLabel());
            ImageBindings.show(productViewHolder.getSalePriceText());
            // strike through the original price
            productViewHolder.getPriceText().setPaintFlags(productViewHolder.getPriceText().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            return;
        }
        // Clears only the strike-through bit and keeps any other paint flags already on the view.
        productViewHolder.getPriceText().setPaintFlags(productViewHolder.getPriceText().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        ImageBindings.hide(productViewHolder.getSaleLabel());
        ImageBindings.hide(productViewHolder.getSalePriceText());
    }

    @Override
    public ProductViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        return new ProductViewHolder(view, adapter);
    }

    public final class ProductViewHolder extends FlexibleViewHolder {
        public ConstraintLayout container;
        public SparkButton bookmarkButton;
        public ImageView collectionImage;
        public TextView titleText;
        public TextView priceText;
        public TextView salePriceText;
        public TextView saleLabel;

        /**
         * Each findViewById result is checked for null, so a layout missing any of these ids fails
         * here with an exception instead of at bind time.
         */
        public ProductViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            View container = view.findViewById(R.id.layout_product_item);
            Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
            this.container = (ConstraintLayout) container;
            View bookmarkButton = view.findViewById(R.id.iv_bookmark);
            Intrinsics.checkNotNullExpressionValue(bookmarkButton, "findViewById(...)");
            this.bookmarkButton = (SparkButton) bookmarkButton;
            View collectionImage = view.findViewById(R.id.iv_product_collection);
            Intrinsics.checkNotNullExpressionValue(collectionImage, "findViewById(...)");
            this.collectionImage = (ImageView) collectionImage;
            View titleText = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleText, "findViewById(...)");
            this.titleText = (TextView) titleText;
            View priceText = view.findViewById(R.id.tv_price);
            Intrinsics.checkNotNullExpressionValue(priceText, "findViewById(...)");
            this.priceText = (TextView) priceText;
            View salePriceText = view.findViewById(R.id.tv_price_sale);
            Intrinsics.checkNotNullExpressionValue(salePriceText, "findViewById(...)");
            this.salePriceText = (TextView) salePriceText;
            View saleLabel = view.findViewById(R.id.tv_sale_identifier);
            Intrinsics.checkNotNullExpressionValue(saleLabel, "findViewById(...)");
            this.saleLabel = (TextView) saleLabel;
            // The lambdas capture this holder, and each handler reads the adapter position when
            // the click happens, not when the holder is created.
            this.bookmarkButton.setOnClickListener(v -> onBookmarkClick(this, v));
            this.container.setOnClickListener(v -> onItemClick(this, v));
            this.container.setOnLongClickListener(v -> onItemLongClick(this, v));
        }

        public static final void onBookmarkClick(ProductViewHolder productViewHolder, View view) {
            Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
            // The checked state is flipped on the button only. product.isSaved is not changed
            // here, so the next bind resets the button from the product.
            productViewHolder.bookmarkButton.setChecked(!productViewHolder.bookmarkButton.isChecked());
            // Bookmark and item clicks both go to the item click listener with the view and position.
            productViewHolder.mAdapter.mItemClickListener.onItemClick(view, productViewHolder.getFlexibleAdapterPosition());
        }

        public static final void onItemClick(ProductViewHolder productViewHolder, View view) {
            Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
            // Requires the adapter's item click listener to be set, since it is called without a
            // check.
            productViewHolder.mAdapter.mItemClickListener.onItemClick(view, productViewHolder.getFlexibleAdapterPosition());
        }

        public static final boolean onItemLongClick(ProductViewHolder productViewHolder, View view) {
            Intrinsics.checkNotNullParameter(productViewHolder, "this$0");
            // A long click passes only the position, not the view.
            productViewHolder.mAdapter.mItemLongClickListener.onItemLongClick(productViewHolder.getFlexibleAdapterPosition());
            // Returning true consumes the long click, so no ordinary click follows it on release.
            return true;
        }

        public final SparkButton getBookmarkButton() {
            return this.bookmarkButton;
        }

        public final ImageView getCollectionImage() {
            return this.collectionImage;
        }

        public final TextView getPriceText() {
            return this.priceText;
        }

        public final TextView getSalePriceText() {
            return this.salePriceText;
        }

        public final TextView getSaleLabel() {
            return this.saleLabel;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }
    }
}
