/*
 * Shows each TrendObject of the given list as a row with its name after a hash sign and its post
 * count. A tap on a row is reported by index to the TrendListListerner. The list is kept as
 * passed, so the owner changes it and notifies the adapter.
 */
package com.dralarix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.data.TrendObject;

import java.util.List;

/**
 * The trending hashtags with their post counts; a tap reports the row.
 */
public class TrendListAdapter extends RecyclerView.Adapter<TrendListAdapter.ViewHolder> {

    public interface TrendListListerner {
        void OnTrendItemClicKed(int position);
    }

    private final List<TrendObject> mTrends;
    private final TrendListListerner mListener;

    public TrendListAdapter(List<TrendObject> trends, TrendListListerner listener) {
        mTrends = trends;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_trend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TrendObject trend = mTrends.get(position);
        // The hash sign is added on display, so a name of news shows as #news.
        holder.name.setText("#" + trend.getName());
        holder.count.setText(trend.getPostCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at tap time, so it tracks the current list after changes.
                mListener.OnTrendItemClicKed(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTrends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.trend_name);
            count = itemView.findViewById(R.id.trend_count);
        }
    }
}
