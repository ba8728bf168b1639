/*
 * Shows one category as an expandable RecyclerView section: position 0 is a header for the parent
 * and, while expanded, positions 1 to n are its children. The constructor copies the parent's
 * children, optionally keeping only titles that contain filterText, and sets up an observable
 * expanded flag. Each write to that flag notifies the inserted or removed child range and
 * refreshes the header. Header clicks toggle the flag, and child clicks pass the child to
 * onItemClick. In the recent-items category a remove button drops a child and saves the remaining
 * list through AppSettings. RotationItemAnimator records the header's expand-icon angle before and
 * after layout and animates between the two values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.util.settings.AppSettings;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.category.CategoryChild;
import com.dralarix.database.model.category.CategoryParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    // Property reference used by the delegate behind isExpanded.
    public static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CategoryAdapter.class, "isExpanded", "isExpanded()Z", 0))};
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final CategoryParent parent;
    public final String filterText;
    public final Function1<CategoryChild, Unit> onItemClick;
    /**
     * Backing delegate for isExpanded. Each write runs the afterChange set up in the constructor,
     * which sends the row notifications to RecyclerView.
     */
    public final ReadWriteProperty expandedState;
    /**
     * Built once, so every header bind reuses the same toggle listener.
     */
    public final View.OnClickListener headerClickListener;
    /**
     * Adapter positions 1 to size map to indices 0 to size-1 of this list. Remove clicks edit this
     * list, so it can differ from the parent's children.
     */
    public final List<CategoryChild> children;

    public CategoryAdapter(Context context, CategoryParent categoryParent, String filterText, Function1<CategoryChild, Unit> onItemClick) {
        this.context = context;
        this.parent = categoryParent;
        this.filterText = filterText;
        this.onItemClick = onItemClick;
        // toMutableList makes a new list, so later removals leave the parent's own list untouched.
        this.children = CollectionsKt.toMutableList((Collection) this.parent.getChilds());
        // A null filter keeps every child. An empty filter also keeps every child, because every
        // title contains the empty string.
        if (filterText != null) {
            // Keep only the children whose title contains the filter text.
            List<CategoryChild> filtered = new ArrayList<>();
            for (Object element : (Iterable) this.parent.getChilds()) {
                // The false argument makes the match case-sensitive: filter "ab" keeps "Tab" but
                // not "AB".
                if (StringsKt.contains(((CategoryChild) element).getTitle(), this.filterText, false)) {
                    filtered.add((CategoryChild) element);
                }
            }

            // children is final, so the filtered result replaces its contents instead of the
            // reference.
            this.children.clear();
            this.children.addAll(filtered);
        }

        // Starts expanded when a non-empty filter text is given.
        CharSequence text = this.filterText;
        // For example, filter "x" starts with the header plus every matching child shown.
        Boolean expanded = text != null && text.length() > 0;
        // afterChange runs after the new value is stored, so getItemCount already returns the new
        // count when the notifications go out.
        this.expandedState = new ObservableProperty(expanded) {
            @Override
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                boolean isExpanded = (Boolean) newValue;
                if (isExpanded) {
                    // Children occupy positions after the header, so 3 children are inserted at
                    // positions 1 to 3. Item 0 is changed so the header rebinds and its icon turn
                    // is animated.
                    CategoryAdapter.this.notifyItemRangeInserted(1, CategoryAdapter.this.getChildren().size());
                    CategoryAdapter.this.notifyItemChanged(0);
                } else {
                    // Mirror of the expand case: the same 1..size range is removed and the header
                    // is rebound.
                    CategoryAdapter.this.notifyItemRangeRemoved(1, CategoryAdapter.this.getChildren().size());
                    CategoryAdapter.this.notifyItemChanged(0);
                }
            }
        };
        this.headerClickListener = view -> onHeaderClick(this, view);
    }

    /**
     * Default-argument form. When bit value 4 of mask is set, filterText is replaced with null, so
     * all children are shown and the section starts collapsed.
     */
    public CategoryAdapter(Context context, CategoryParent categoryParent, String filterText, Function1<CategoryChild, Unit> onItemClick, int mask, DefaultConstructorMarker marker) {
        this(context, categoryParent, (mask & 4) != 0 ? null : filterText, onItemClick);
    }

    public final boolean isExpanded() {
        // Reads through the delegate, passing the property reference stored in
        // delegatedProperties.
        return (Boolean) this.expandedState.getValue(this, delegatedProperties[0]);
    }

    public final void setExpanded(boolean expanded) {
        // Writing stores the value and then runs afterChange, which sends the matching row
        // notifications.
        this.expandedState.setValue(this, delegatedProperties[0], expanded);
    }

    /**
     * Returns the adapter's own list rather than a copy. Changes made through it are not reported
     * to RecyclerView.
     */
    public final List getChildren() {
        return this.children;
    }

    @Override
    public int getItemCount() {
        // Collapsed gives 1 row, the header only. Expanded with 4 children gives 5 rows.
        return this.isExpanded() ? 1 + this.children.size() : 1;
    }

    // Position 0 is the header (type 2), the rest are children (type 1).
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 2 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates the header layout and any other type inflates the child layout, matching
        // getItemViewType.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 2) {
            CategoryHeaderBinding headerBinding = CategoryHeaderBinding.inflate(inflater, parent, false);
            return new ViewHolder.HeaderViewHolder(headerBinding);
        } else {
            CategoryChildBinding childBinding = CategoryChildBinding.inflate(inflater, parent, false);
            return new ViewHolder.ChildViewHolder(childBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's own holder types.
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder.ChildViewHolder) {
            ViewHolder.ChildViewHolder childHolder = (ViewHolder.ChildViewHolder) holder;
            // Subtracting one skips the header at position 0. Both click listeners read the
            // current adapter position when clicked, and do nothing while the row has none.
            childHolder.bind((CategoryChild) this.children.get(position - 1));
            holder.itemView.setOnClickListener(view -> onChildClick(this, holder.getBindingAdapterPosition(), view));
            // The remove button appears only when the parent's title equals the localized recent
            // items string. The else branch hides it, because a recycled holder may still show it.
            if (Intrinsics.areEqual(this.parent.getTitle(), holder.itemView.getContext().getString(R.string.recent_items))) {
                View removeButton = childHolder.getBinding().removeButton;
                removeButton.setVisibility(View.VISIBLE);
                removeButton.setOnClickListener(view -> onRemoveClick(this, holder, holder.getBindingAdapterPosition(), view));
            } else {
                childHolder.getBinding().removeButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder.HeaderViewHolder) {
            ((ViewHolder.HeaderViewHolder) holder).bind(this.parent, this.isExpanded(), this.headerClickListener);
        }
    }

    public static final void onChildClick(CategoryAdapter adapter, int position, View view) {
        // position is the adapter position read at click time. One is subtracted for the header,
        // so position 3 selects children[2].
        if (position == RecyclerView.NO_POSITION) return;
        adapter.onItemClick.invoke(adapter.children.get(position - 1));
    }

    public static final void onRemoveClick(CategoryAdapter adapter, ViewHolder holder, int position, View view) {
        if (position == RecyclerView.NO_POSITION) return;
        // The holder's position is notified as removed, then index position-1 is dropped. The
        // remaining list is saved as the recent items.
        adapter.notifyItemRemoved(((ViewHolder.ChildViewHolder) holder).getBindingAdapterPosition());
        adapter.children.remove(position - 1);
        AppSettings.INSTANCE.saveRecentItems(adapter.children);
    }

    public static final void onHeaderClick(CategoryAdapter adapter, View view) {
        // Toggling goes through setExpanded so that the row notifications fire.
        adapter.setExpanded(!adapter.isExpanded());
    }

    // Holds the expand icon's rotation so header changes can be animated.
    public static final class RotationItemInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
        /**
         * Angle of the expand icon in degrees: bind sets 0 when expanded and 180 when collapsed.
         * Holders that are not headers leave it at 0.
         */
        public float rotation;

        public RotationItemInfo() {
        }

        public final float getRotation() {
            return this.rotation;
        }

        @Override
        public RecyclerView.ItemAnimator.ItemHolderInfo setFrom(RecyclerView.ViewHolder holder) {
            if (holder instanceof ViewHolder.HeaderViewHolder) {
                this.rotation = ((ViewHolder.HeaderViewHolder) holder).getExpandIcon().getRotation();
            }

            // The base call still records the item's bounds.
            return super.setFrom(holder);
        }
    }

    /**
     * Replaces the default change animation for header rows with a turn of the expand icon. Only
     * rows recorded as RotationItemInfo take this path.
     */
    public static final class RotationItemAnimator extends DefaultItemAnimator {
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder holder,
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
            // Both infos are RotationItemInfo only for header holders, because the two record
            // methods create that type only for HeaderViewHolder.
            if (preInfo instanceof RotationItemInfo && postInfo instanceof RotationItemInfo && holder instanceof ViewHolder.HeaderViewHolder) {
                // ObjectAnimator applies the start value first, so the icon returns to its old
                // angle and turns to the new one, e.g. 180 to 0 when expanding.
                ObjectAnimator animator = ObjectAnimator.ofFloat(((ViewHolder.HeaderViewHolder) holder).getExpandIcon(), View.ROTATION,
                        new float[]{((RotationItemInfo) preInfo).getRotation(), ((RotationItemInfo) postInfo).getRotation()});
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ((ViewHolder.HeaderViewHolder) holder).getExpandIcon().setRotation(((RotationItemInfo) postInfo).getRotation());
                        RotationItemAnimator.this.dispatchAnimationFinished(holder);
                    }
                });
                animator.start();
                // false means no later runPendingAnimations pass is requested, since this
                // animation has already started.
                return false;
            }

            // Other changes go to the default change handling.
            return super.animateChange(oldHolder, holder, preInfo, postInfo);
        }

        @Override
        public RecyclerView.ItemAnimator.ItemHolderInfo recordPostLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            // Header holders get a RotationItemInfo carrying the icon angle after layout, which
            // becomes postInfo in animateChange.
            if (viewHolder instanceof ViewHolder.HeaderViewHolder) {
                RotationItemInfo rotationInfo = new RotationItemInfo();
                info = rotationInfo;
                rotationInfo.setFrom(viewHolder);
            } else {
                info = super.recordPostLayoutInformation(state, viewHolder);
                Intrinsics.checkNotNull(info);
            }

            return info;
        }

        @Override
        public RecyclerView.ItemAnimator.ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder,
                int changeFlags, List payloads) {
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            // The angle recorded here, before the header is rebound, becomes preInfo in
            // animateChange.
            if (viewHolder instanceof ViewHolder.HeaderViewHolder) {
                RotationItemInfo rotationInfo = new RotationItemInfo();
                info = rotationInfo;
                rotationInfo.setFrom(viewHolder);
            } else {
                info = super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
                Intrinsics.checkNotNull(info);
            }

            return info;
        }

        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
            // Returning true lets RecyclerView reuse one holder for a change instead of separate
            // old and new holders, so the header animates in place.
            return true;
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Forwards to the plain constructor; the marker argument is ignored.
         */
        public ViewHolder(View view, DefaultConstructorMarker marker) {
            this(view);
        }

        public ViewHolder(View view) {
            super(view);
        }

        public static final class ChildViewHolder extends ViewHolder {
            public final CategoryChildBinding binding;

            public final void bind(CategoryChild content) {
                this.binding.title.setText(content.getTitle());
                ImageView childeIcon = this.binding.childeIcon;
                ImageBindings.loadUrl(childeIcon, content.getImage());
            }

            public final CategoryChildBinding getBinding() {
                return this.binding;
            }

            public ChildViewHolder(CategoryChildBinding binding) {
                super(binding.getRoot(), null);
                this.binding = binding;
            }
        }

        public static final class HeaderViewHolder extends ViewHolder {
            public final CustomTextView title;
            public final ImageView icon;
            public final ImageView expandIcon;

            public final void bind(CategoryParent content, boolean expand, View.OnClickListener onClickListener) {
                this.title.setText(content.getTitle());
                // The recent-items category shows a fixed history drawable instead of loading the
                // parent's image.
                if (Intrinsics.areEqual(content.getTitle(), this.icon.getContext().getString(R.string.recent_items))) {
                    this.icon.setImageResource(R.drawable.ic_baseline_history_blue_24);
                } else {
                    ImageBindings.loadUrl(this.icon, content.getImageDevice());
                }

                // These are the angles that RotationItemInfo records and RotationItemAnimator
                // animates between.
                this.expandIcon.setRotation(expand ? 0.0F : 180.0F);
                itemView.setOnClickListener(onClickListener);
            }

            public final ImageView getExpandIcon() {
                return this.expandIcon;
            }

            public HeaderViewHolder(CategoryHeaderBinding binding) {
                super(binding.getRoot(), null);
                this.title = binding.categoryHeader;
                this.icon = binding.headerIcon;
                this.expandIcon = binding.expandIcon;
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
