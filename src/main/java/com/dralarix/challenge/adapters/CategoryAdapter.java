/*
 * Shows challenge categories with their names, remaining question counts and images, and sends a
 * tap either to a listener or into play. Images load through Glide with a placeholder, resource
 * disk caching and a fit-center transform. A tap on a category whose remaining count is the string
 * "0" goes to CategoryListener.noQuestionCount with the category id. Any other tap stores the id
 * in the public static categoryId and starts PlayActivity. The context saved in onCreateViewHolder
 * drives both the image loads and the activity start.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dralarix.android.R;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.challenge.activities.PlayActivity;
import com.dralarix.challenge.webServices.models.data.CategoryData;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private List<CategoryData> categoryData;
    private Context context;
    private CategoryListener categoryListener;
    /**
     * Holds the id of the last category opened for play; because it is static, all instances share
     * it and any class can read it.
     */
    public static int categoryId;

    public CategoryAdapter(List<CategoryData> categoryData) {
        this.categoryData = categoryData;
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gategory_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, final int position) {
        holder.name.setText(String.format("سوالات %s", categoryData.get(position).getCategoryName()));
        // The remaining count is a string from the model and is shown unchanged.
        holder.questionCount.setText(categoryData.get(position).getRemainQuestionCount());
        // The options below are set on this builder, and the load into the row's image view begins
        // with the into call.
        RequestBuilder<Bitmap> bitmapBitmapRequestBuilder =
                Glide.with(context).asBitmap().load(categoryData.get(position).getImage());
        bitmapBitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        bitmapBitmapRequestBuilder.placeholder(R.mipmap.dr_user_avatar_large);
        bitmapBitmapRequestBuilder.transform(new FitCenter());
        bitmapBitmapRequestBuilder.into(holder.imageView);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bind-time position, getAdapterPosition is read again at click time,
                // so the tapped row's current data is used.
                Log.i("tag", "q count: " + categoryData.get(holder.getAdapterPosition()).getRemainQuestionCount());
                // Only the exact string "0" counts as empty; a count such as "00" or " 0" still
                // opens play.
                if (categoryData.get(holder.getAdapterPosition()).getRemainQuestionCount().equals("0")) {
                    // setCategoryListener must have been called beforehand; the id is passed on as
                    // the model's string.
                    categoryListener.noQuestionCount(categoryData.get(holder.getAdapterPosition()).getId());
                } else {
                    // The string id is parsed with Integer.valueOf before PlayActivity starts, so
                    // the static field is set first. A non-numeric id throws instead of starting
                    // the activity.
                    categoryId = Integer.valueOf(categoryData.get(holder.getAdapterPosition()).getId());
                    context.startActivity(new Intent(context, PlayActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryData.size();
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        TextView name;
        TextView questionCount;
        LinearLayout rootLayout;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            name = itemView.findViewById(R.id.category_name);
            questionCount = itemView.findViewById(R.id.q_count);
            imageView = itemView.findViewById(R.id.user_avatar);
            name.setTypeface(lightTypeface);
            questionCount.setTypeface(lightTypeface);

        }
    }

    /**
     * Notified when a tapped category has no questions left, with that category's id as a string.
     */
    public interface CategoryListener {
        void noQuestionCount(String categoryId);
    }
}
