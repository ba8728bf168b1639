/*
 * Lists the given names one per row and tells a SwitchAccountListenet which row was tapped:
 * onAccountSelect for the name, onButtonSelect for the icon button. The listener is set after
 * construction, and taps do nothing until setSwitchAccountListenet is called. The name list is
 * kept as passed, so the caller decides what the last entry is.
 */
package com.dralarix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;

import java.util.List;

/**
 * The saved accounts to switch to (a tap on the name) or to remove (its button); the last row is
 * "add account".
 */
public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.ViewHolder> {

    public interface SwitchAccountListenet {
        void onAccountSelect(int position);

        void onButtonSelect(int position);
    }

    private final List<String> mUserNames;
    private SwitchAccountListenet mListener;

    public SwitchAccountAdapter(List<String> userNames) {
        mUserNames = userNames;
    }

    public void setSwitchAccountListenet(SwitchAccountListenet listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_switch_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(mUserNames.get(position));
        // The last row's button gets the edit icon and every other row the delete icon; with three
        // names, rows 0 and 1 show delete and row 2 shows edit. The listener gets only the
        // position, so it must also tell the last row apart by index.
        holder.button.setImageResource(position == mUserNames.size() - 1 ? R.drawable.ic_menu_edit : R.drawable.ic_menu_delete);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, so it stays correct after rows are
                    // removed.
                    mListener.onAccountSelect(holder.getAdapterPosition());
                }
            }
        });
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonSelect(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView button;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.account_name);
            button = itemView.findViewById(R.id.account_button);
        }
    }
}
