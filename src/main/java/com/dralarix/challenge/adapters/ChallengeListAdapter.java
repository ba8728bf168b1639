/*
 * Lists challenges and decides each row's phase by comparing its start, end and result time
 * strings with the currentTime string given to the constructor. The phase sets the row color, the
 * time title and which time is shown, and the same choice later steers the row's click. Upcoming
 * and awaiting-result challenges show a wait dialog, an active one shows its description and opens
 * CategoryActivity, and a finished one opens ResultActivity. Clicks write the tapped challenge's
 * id, and on entering play its answer time, into public static fields that other classes such as
 * BuyListAdapter read. Hashtag taps open HashTagActivity through the application context.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.activities.HashTagActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.challenge.ImageDialog;
import com.dralarix.challenge.activities.CategoryActivity;
import com.dralarix.challenge.activities.ResultActivity;
import com.dralarix.challenge.localModels.DateTime;
import com.dralarix.challenge.webServices.models.data.ChallengesData;

import java.text.DecimalFormat;
import java.util.List;

public class ChallengeListAdapter extends RecyclerView.Adapter<ChallengeListAdapter.ViewHolder> {


    /**
     * Id of the last challenge tapped while the profile was complete; BuyListAdapter sends it with
     * each purchase.
     */
    public static int challengeId;
    /**
     * Intent extra keys: one for the challenge name, and one for a boolean that marks a
     * result-only launch of ResultActivity.
     */
    public static final String CHALLENGE_NAME_ID = "challenge_name";
    public static final String RESULT_ONLY_BUNDLE_KEY = "result_only";
    private List<ChallengesData> challenges;
    private Context context;
    private ChallengeListListener challengeListListener;
    private boolean isProfileCompleted;
    /**
     * Answer time of the challenge last opened for play; it stays 10 until a row's OK handler
     * overwrites it.
     */
    public static int answerDuration = 10;
    /**
     * Reference time string that every row's times are compared against; only the constructor sets
     * it.
     */
    private String currentTime;

    public ChallengeListAdapter(String currentTime, List<ChallengesData> challenges, boolean isProfileCompleted) {

        this.challenges = challenges;
        this.currentTime = currentTime;
        this.isProfileCompleted = isProfileCompleted;
    }

    @NonNull
    @Override
    public ChallengeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeListAdapter.ViewHolder holder, final int position) {

        // Html.fromHtml renders any markup in the name instead of showing the tags as text.
        holder.challengeName.setText(Html.fromHtml(challenges.get(position).getChallengeName()));
        String hashTag = challenges.get(holder.getAdapterPosition()).getChallengeHashtag();
        // Both hashtag views are made visible first because holders are recycled: a row bound
        // earlier with an empty hashtag would otherwise leave them hidden.
        holder.hashtagTitle.setVisibility(View.VISIBLE);
        holder.hashtag.setVisibility(View.VISIBLE);
        // An empty hashtag hides both views. One that already contains '#' anywhere is shown as it
        // is, and any other gets '#' in front, so "news" shows as "#news".
        if (hashTag.isEmpty()) {
            holder.hashtagTitle.setVisibility(View.GONE);
            holder.hashtag.setVisibility(View.GONE);
        } else if (hashTag.contains("#")) {
            holder.hashtag.setText(hashTag);
        } else {
            holder.hashtag.setText(String.format("#%s", hashTag));
        }


        String startTime = challenges.get(position).getChallengeStartTime();
        String endTime = challenges.get(position).getChallengeEndTime();
        String resultTime = challenges.get(position).getChallengeResultTime();
        String timeToUse = null;
        String timeTitle = "";


        // compareTo orders the strings character by character, so the phases follow time order
        // only when all times share one zero-padded layout. Because the comparisons are strict, a
        // time equal to currentTime can match no branch, which leaves the title empty and
        // timeToUse null.
        if (startTime.compareTo(currentTime) > 0 && endTime.compareTo(currentTime) > 0) {
            timeTitle = context.getString(R.string.start_time);
            timeToUse = startTime;
            holder.colorView.setBackgroundColor(context.getResources().getColor(R.color.coming_challenge));
        } else if (startTime.compareTo(currentTime) < 0 && endTime.compareTo(currentTime) > 0) {
            timeTitle = context.getString(R.string.end_time);
            timeToUse = endTime;
            holder.colorView.setBackgroundColor(context.getResources().getColor(R.color.active_challenge));
        } else if (endTime.compareTo(currentTime) < 0 && resultTime.compareTo(currentTime) > 0) {
            timeTitle = context.getString(R.string.result_time);
            timeToUse = resultTime;
            holder.colorView.setBackgroundColor(context.getResources().getColor(R.color.wait_for_result_challenge));
        } else if (resultTime.compareTo(currentTime) < 0) {
            timeTitle = context.getString(R.string.results_anuoncment);
            holder.colorView.setBackgroundColor(context.getResources().getColor(R.color.finished_challenge));
        }


        // Formats the day, month name, hour and minute. One leading zero is removed from the day
        // and the hour but not the minute, so day "05", hour "09" and minute "07" give 5, the
        // month name, then ساعت 9:07.
        if (timeToUse != null) {
            DateTime dateTime = new DateTime(timeToUse);
            String month = dateTime.getMonthByNmae();
            String day = dateTime.getDay();
            String hour = dateTime.getHour();
            String minute = dateTime.getMinute();
            String fixedDay = day;
            String fixedHour = hour;


            if (day.charAt(0) == '0') {
                fixedDay = day.substring(1, day.length());
            }

            if (hour.charAt(0) == '0') {

                fixedHour = hour.substring(1, hour.length());
            }

            holder.challengeTime.setText(String.format("%s %s ساعت %s:%s", fixedDay
                    , month, fixedHour, minute));
        } else {
            // Clears any time text left by a recycled holder when no time applies.
            holder.challengeTime.setText("");
        }

        String firstAward = challenges.get(position).getChallengeAwardFirstAmount();
        String totalAward = challenges.get(position).getChallengeAwardLotteryAmount();

        // Awards are parsed as doubles and grouped in thousands with the default locale's
        // separator, so "2500000" appears as "2,500,000".
        DecimalFormat formatter = new DecimalFormat("#,###");

        // An award that is null or exactly "0" hides its whole layout; otherwise the layout is
        // shown again, because holders are recycled.
        if (firstAward == null || firstAward.equals("0")) {
            holder.firstAwardLayout.setVisibility(View.GONE);
        } else {
            holder.firstAwardLayout.setVisibility(View.VISIBLE);
            holder.challengeFirstAward.setText(String.format("%s تومان", formatter.format(Double.parseDouble(firstAward))));
        }

        if (totalAward == null || totalAward.equals("0")) {
            holder.totalAwardLayout.setVisibility(View.GONE);
        } else {
            holder.totalAwardLayout.setVisibility(View.VISIBLE);
            holder.challengeTotalAward.setText(String.format("%s تومان", formatter.format(Double.parseDouble(totalAward))));
        }

        // Set after the phase checks, so it is the empty string when none of them matched.
        holder.challengeTimeTitle.setText(timeTitle);


        // timeToUse is assigned in several branches, so final copies are made for the anonymous
        // listener to capture.
        final String finalTimeToUse = timeToUse;
        final String finalStartTime = startTime;
        final String finalEndTime = endTime;
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an incomplete profile, the tap only notifies the listener, which must have
                // been set with setChallengeListListener; challengeId is left unchanged.
                if(!isProfileCompleted){
                    challengeListListener.onChallengeSelected();
                    return;
                }
                // Stored before any routing, so the screens opened below and later purchases see
                // the tapped challenge.
                challengeId = challenges.get(holder.getAdapterPosition()).getId();

                // A result-only challenge opens ResultActivity with the result-only flag, whatever
                // its phase.
                if (challenges.get(holder.getAdapterPosition()).getResultOnly() == 1) {
                    Intent resultActivityIntent = new Intent(context, ResultActivity.class);
                    resultActivityIntent.putExtra(CHALLENGE_NAME_ID, challenges.get(holder.getAdapterPosition()).getChallengeName());
                    resultActivityIntent.putExtra(RESULT_ONLY_BUNDLE_KEY, true);
                    context.startActivity(resultActivityIntent);
                    return;
                }

                // Null means either the finished phase or no matching phase, and both lead to the
                // results screen without the flag.
                if (finalTimeToUse == null) {

                    Intent resultActivityIntent = new Intent(context, ResultActivity.class);
                    resultActivityIntent.putExtra(CHALLENGE_NAME_ID, challenges.get(holder.getAdapterPosition()).getChallengeName());
                    context.startActivity(resultActivityIntent);
                } else {
                    // The phase is recovered by matching timeToUse against the original strings:
                    // the start time means upcoming, the end time means active, and the result
                    // time means awaiting results.
                    if (finalTimeToUse.equals(finalStartTime)) {
                        ImageDialog imageDialog = new ImageDialog(context, context.getString(R.string.wait_for_begin_challenge), R.mipmap.ic_unathurized);
                        imageDialog.show();

                    } else if (finalTimeToUse.equals(finalEndTime)) {

                        String challengeDescription = challenges.get(holder.getAdapterPosition()).getChallengeDescription();
                        // An active challenge with an empty description does nothing on tap,
                        // because both the dialog and the path to CategoryActivity sit inside this
                        // check.
                        if (challengeDescription.length() > 0) {

                            ImageDialog imageDialog = new ImageDialog(context, challengeDescription, R.mipmap.ic_athurized);
                            imageDialog.setListener(new ImageDialog.ImageDialogListener() {
                                @Override
                                public void onOKSelected() {
                                    // The answer time is copied into the static answerDuration
                                    // just before CategoryActivity starts, and this handler reads
                                    // the holder's position again at that moment.
                                    Intent intent = new Intent(context, CategoryActivity.class);
                                    intent.putExtra(CHALLENGE_NAME_ID, challenges.get(holder.getAdapterPosition()).getChallengeName());
                                    answerDuration = challenges.get(holder.getAdapterPosition()).getAnswerTime();
                                    context.startActivity(intent);

                                }
                            });
                            imageDialog.show();
                        }

                    } else if (finalTimeToUse.equals(resultTime)) {
                        ImageDialog imageDialog = new ImageDialog(context, context.getString(R.string.wait_for_begin_challenge), R.mipmap.ic_unathurized);
                        imageDialog.show();


                    }
                }
            }
        });

        holder.hashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw hashtag from the model, without the '#' added for display.
                openHashtag(challenges.get(holder.getAdapterPosition()).getChallengeHashtag());
            }
        });

    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    public void setChallengeListListener(ChallengeListListener challengeListListener) {

        this.challengeListListener = challengeListListener;
    }

    /**
     * Looks up each view once per holder and gives all text views the light typeface.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        TextView challengeName;
        TextView challengeTime;
        TextView challengeTimeTitle;
        TextView challengeFirstAward;
        TextView challengeFirstAwardTitle;
        TextView challengeFirstAwardUntil;
        TextView challengeTotalAward;
        TextView challengeTotalAwardTitle;
        TextView challengeTotalAwardUntil;
        TextView hashtag;
        TextView hashtagTitle;
        LinearLayout rootLayout;
        LinearLayout firstAwardLayout;
        LinearLayout totalAwardLayout;
        View colorView;


        public ViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.challenge_color);
            rootLayout = itemView.findViewById(R.id.root_challenge_layout);
            challengeName = itemView.findViewById(R.id.challenge_name);
            challengeTimeTitle = itemView.findViewById(R.id.challenge_time_title);
            challengeTime = itemView.findViewById(R.id.challenge_time);
            challengeFirstAwardTitle = itemView.findViewById(R.id.challenge_first_award_title);
            challengeFirstAward = itemView.findViewById(R.id.challenge_first_award);
            challengeFirstAwardUntil = itemView.findViewById(R.id.challenge_until_first_award);
            challengeTotalAwardTitle = itemView.findViewById(R.id.challenge_total_award_title);
            challengeTotalAward = itemView.findViewById(R.id.challenge_total_award);
            challengeTotalAwardUntil = itemView.findViewById(R.id.challenge_until_total_award);
            hashtag = itemView.findViewById(R.id.hashtag);
            hashtagTitle = itemView.findViewById(R.id.hashtag_title);
            firstAwardLayout = itemView.findViewById(R.id.first_award_layout);
            totalAwardLayout = itemView.findViewById(R.id.total_award_layout);


            challengeName.setTypeface(lightTypeface);
            challengeTime.setTypeface(lightTypeface);
            challengeTimeTitle.setTypeface(lightTypeface);
            challengeFirstAward.setTypeface(lightTypeface);
            challengeFirstAwardTitle.setTypeface(lightTypeface);
            challengeFirstAwardUntil.setTypeface(lightTypeface);
            challengeTotalAward.setTypeface(lightTypeface);
            challengeTotalAwardTitle.setTypeface(lightTypeface);
            challengeTotalAwardUntil.setTypeface(lightTypeface);
            hashtag.setTypeface(lightTypeface);
            hashtagTitle.setTypeface(lightTypeface);

        }
    }

    /**
     * Told when a row is tapped while the profile is incomplete.
     */
    public interface ChallengeListListener {

        void onChallengeSelected();
    }

    /**
     * Starts HashTagActivity from the application context; FLAG_ACTIVITY_NEW_TASK is required when
     * an activity is started from a context that is not an activity.
     */
    private void openHashtag(String hashtagContent) {
        Intent intent = new Intent(DralarixApp.applicationContext, HashTagActivity.class);
        intent.putExtra("hash_tag_content", hashtagContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DralarixApp.applicationContext.startActivity(intent);
    }


}
