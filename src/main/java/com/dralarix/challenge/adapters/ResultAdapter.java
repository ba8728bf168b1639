/*
 * Shows a ranked list of result entries, each with a username, profile name, score, lottery card
 * text and circular avatar. Rows come from the results list given to the constructor, and
 * showIndex decides whether each row shows its rank counted from 1. Tapping a row opens
 * ProfileActivity for that row's username. The avatar is loaded with Glide, fitted to the view and
 * then cropped to a circle.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dralarix.android.R;
import com.dralarix.android.activities.ProfileActivity;
import com.dralarix.android.data.User;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.challenge.webServices.models.data.GetResultsData;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    /**
     * Fixed for the adapter's life, so either every row shows its rank or none does.
     */
    private boolean showIndex;
    /**
     * Set in onCreateViewHolder and reused for Glide, the click intent and starting the activity.
     */
    private Context context;
    private List<GetResultsData> results;

    public ResultAdapter(List<GetResultsData> results, boolean showIndex) {
        this.results = results;
        this.showIndex = showIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_top_user_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {

        // The rank is position plus one, so the first row shows 1 and the tenth shows 10.
        // INVISIBLE hides the rank but keeps the space it takes in the layout.
        if (showIndex)
            viewHolder.rank.setText(String.valueOf(position + 1));
        else
            viewHolder.rank.setVisibility(View.INVISIBLE);

        // Every value for the row is read from the results entry at the bound position.
        viewHolder.userName.setText(results.get(position).getUsername());

        viewHolder.profileName.setText(results.get(position).getProfilename());
        viewHolder.score.setText(results.get(position).getScore());
        viewHolder.ticket.setText(results.get(position).getLotterycard());


        // asBitmap on Glide's load result gives a RequestBuilder<Bitmap>. RESULT caches the bitmap
        // after the transforms below, and the placeholder shows while loading and when the avatar
        // is absent.
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(results.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.dr_user_avatar_large);

        // FitCenter runs before CropCircleTransformation, so the image is scaled to fit before the
        // circle is cut from it.
        builder.transform(new FitCenter(), new CropCircleTransformation(context))
                .into(viewHolder.avatar);

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new ProfileActivity from the context stored in onCreateViewHolder.
                Intent intent = new Intent(context, ProfileActivity.class);
                // Reads the entry at the holder's current adapter position at tap time and passes
                // its username under the "username" key.
                intent.putExtra("username", results.get(viewHolder.getAdapterPosition()).getUsername());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Loaded per holder and applied to every text view; the image views get no typeface.
         */
        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        RelativeLayout rootLayout;
        TextView rank;
        TextView userName;
        TextView profileName;
        TextView score;
        TextView scoreTitle;
        TextView ticket;
        TextView ticketTitle;
        ImageView avatar;
        ImageView followBtn;
        ImageView settingBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            // All views are looked up once here, so onBindViewHolder only sets their content.
            rootLayout = itemView.findViewById(R.id.root_layout);
            rank = itemView.findViewById(R.id.super_rank);
            profileName = itemView.findViewById(R.id.super_profile_name);
            userName = itemView.findViewById(R.id.super_username);
            avatar = itemView.findViewById(R.id.super_avatar);
            score = itemView.findViewById(R.id.super_score_count);
            scoreTitle = itemView.findViewById(R.id.super_score_title);
            ticket = itemView.findViewById(R.id.super_ticket_count);
            ticketTitle = itemView.findViewById(R.id.super_ticket_title);
            followBtn = itemView.findViewById(R.id.liker_follow);
            settingBtn = itemView.findViewById(R.id.liker_setting);

            profileName.setTypeface(lightTypeface);
            userName.setTypeface(lightTypeface);
            rank.setTypeface(lightTypeface);
            score.setTypeface(lightTypeface);
            ticket.setTypeface(lightTypeface);
            scoreTitle.setTypeface(lightTypeface);
            ticketTitle.setTypeface(lightTypeface);
        }
    }

    /**
     * Chooses the button image from the user's follow state. Being followed wins over a pending
     * request, and the follow image is used when neither holds. All three cases set the same
     * CENTER scale type.
     */
    private void setFollowImage(User user, ImageView view) {
        if (user.IsFollowByUser) {
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(R.mipmap.dr_btn_unfollow_large);
        } else if (user.isPendingRequest) {
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(R.mipmap.dr_btn_pending_large);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(R.mipmap.dr_btn_follow_large);
        }
    }
}
