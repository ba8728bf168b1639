/*
 * Renders each Setting as one card and builds its rows by hand inside the card's LinearLayout
 * rather than with a nested list. Rows are inflated fresh on every bind. Boolean items show a
 * read-only switch and all others show a value text. A tap anywhere on a row sends the Setting and
 * the row's index to the SettingInterface.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dralarix.android.R;
import com.dralarix.android.data.Setting;
import com.dralarix.android.data.SettingsItem;
import com.dralarix.android.interfaces.SettingInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * One card per settings section: its title and its items (title, note, and the current value or
 * an on/off switch). A tap on an item reports the section and the item's index in it.
 */
public class SettingAdapter extends RecyclerArrayAdapter<Setting> {

    private final SettingInterface mListener;

    public SettingAdapter(Context context, SettingInterface listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(parent);
    }

    private class SettingViewHolder extends BaseViewHolder<Setting> {
        private final TextView title;
        private final LinearLayout items;

        SettingViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_setting_section);
            title = $(R.id.setting_title);
            items = $(R.id.setting_items);
        }

        @Override
        public void setData(final Setting setting) {
            title.setText(setting.getSettingTitle());
            // Holders are recycled between sections, so old rows must go before new ones are
            // added; otherwise a card would keep the rows of the section it showed before.
            items.removeAllViews();
            for (int i = 0; i < setting.getSettingItems().size(); i++) {
                // Copied into a final local so each row's click listener keeps its own index; for
                // example, the third item reports position 2.
                final int position = i;
                SettingsItem item = setting.getSettingItems().get(i);
                View row = LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, items, false);
                ((TextView) row.findViewById(R.id.item_title)).setText(item.getItemTitle());
                TextView note = row.findViewById(R.id.item_note);
                // A zero resource id means there is no note, and the row then keeps whatever the
                // inflated layout holds.
                if (item.getItemNote() != 0) {
                    note.setText(item.getItemNote());
                }
                TextView value = row.findViewById(R.id.item_value);
                SwitchCompat switchView = row.findViewById(R.id.item_switch);
                if (item.isItemBoolean()) {
                    value.setVisibility(View.GONE);
                    switchView.setChecked(item.getItemSwitchValue());
                    // The switch shows the stored value and is made non-clickable; the row
                    // listener below is what reports the tap.
                    switchView.setClickable(false);
                } else {
                    switchView.setVisibility(View.GONE);
                    // A non-zero resource id wins; otherwise the plain string value is shown.
                    if (item.getItemCurrentValue() != 0) {
                        value.setText(item.getItemCurrentValue());
                    } else {
                        value.setText(item.getItemCurrentValueString());
                    }
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.itemClicked(setting, position);
                    }
                });
                items.addView(row);
            }
        }
    }
}
