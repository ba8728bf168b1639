/*
 * The Builder only records settings. create() then builds a vertical LinearLayout as the sheet's
 * content, in this order: the title, then the custom view, then one padded text row per item. Each
 * row's handler receives the sheet itself as the dialog argument.
 */
package com.dralarix.android.ui.components;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet listing items (with optional icons); a tap calls the listener with the item's
 * index and closes the sheet.
 */
public class BottomSheet extends BottomSheetDialog {

    public BottomSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence[] items;
        private int[] icons;
        private DialogInterface.OnClickListener listener;
        private View customView;
        private CharSequence title;
        private boolean useFullWidth;
        /**
         * Top padding is on unless it is turned off, and setUseFullWidth removes only the side
         * padding.
         */
        private boolean applyTopPadding = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // The two-argument form clears any icons that were set earlier.
            return setItems(items, null, listener);
        }

        public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            // Calling this again replaces the earlier items, icons and listener together.
            this.items = items;
            this.icons = icons;
            this.listener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public Builder setUseFullWidth(boolean value) {
            useFullWidth = value;
            return this;
        }

        public Builder setApplyTopPadding(boolean value) {
            applyTopPadding = value;
            return this;
        }

        public BottomSheet create() {
            final BottomSheet sheet = new BottomSheet(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            // This is 16 dp in pixels (48 at density 3), used for the list, title and row padding
            // and for the icon gap.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            // The list gets no bottom padding; full width drops only the left and right padding.
            list.setPadding(useFullWidth ? 0 : pad, applyTopPadding ? pad : 0, useFullWidth ? 0 : pad, 0);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setPadding(pad, pad, pad, pad / 2);
                list.addView(titleView);
            }
            if (customView != null) {
                list.addView(customView);
            }
            // Null items produce a sheet holding only the title and the custom view.
            for (int i = 0; items != null && i < items.length; i++) {
                // The index is copied into a final local so each click handler keeps its own row
                // index.
                final int which = i;
                TextView row = new TextView(context);
                row.setText(items[i]);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setCompoundDrawablePadding(pad);
                // Icons are drawable resource ids placed to the left of the text. If the icons
                // array is shorter than items, the later rows get no icon.
                if (icons != null && i < icons.length) {
                    row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(sheet, which);
                        }
                        // The sheet is dismissed even when no listener was set.
                        sheet.dismiss();
                    }
                });
                list.addView(row);
            }
            sheet.setContentView(list);
            return sheet;
        }
    }
}
