/*
 * Shows each string of the given history list as one row and reports taps by row index to the
 * HistoryListener: onItemClicked for the row, onClearClicked for its clear button. The list is
 * kept as passed, not copied, so the owner changes it and must notify the adapter for the rows to
 * follow.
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
 * The recent search keys: a tap searches the key again, its clear button forgets it.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    public interface HistoryListener {
        void onClearClicked(int position);

        void onItemClicked(int position);
    }

    private final List<String> mHistory;
    private final HistoryListener mListener;

    public HistoryListAdapter(List<String> history, HistoryListener listener) {
        mHistory = history;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.text.setText(mHistory.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so after rows are
                // removed through the clear button the index still matches the list.
                mListener.onItemClicked(holder.getAdapterPosition());
            }
        });
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClearClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHistory.size();
    }

    /**
     * Holds the row's text and clear views, looked up once per inflated row and reused across
     * binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView clear;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.history_text);
            clear = itemView.findViewById(R.id.history_clear);
        }
    }
}
