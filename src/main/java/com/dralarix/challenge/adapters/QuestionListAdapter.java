/*
 * Lists a question's answer options and takes a single choice per adapter. A tap on a row greys
 * it, records its position, reports it to the QuestionListener and then blocks further taps. The
 * caller then passes the chosen and correct positions to selectOption. That call rebinds the rows
 * to colour them and plays a sound for a right or wrong choice.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.utils.AndroidUtilities;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder>{

    private Context context;
    private List<String> options;
    private QuestionListener questionListener;
    /**
     * Both start at -1, which matches no position, so no row is coloured before a choice.
     */
    private int selectedOption = -1;
    private int answerOption = -1;
    /**
     * Set on the first tap and not cleared anywhere in this class, so each adapter accepts one
     * answer.
     */
    private boolean isOptionSelected;

    public interface QuestionListener {
        void onOptionSelected(int option);
    }

    public QuestionListAdapter(List<String> options, QuestionListener questionListener) {
        this.options = options;
        this.questionListener = questionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_list_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.optionText.setText(options.get(position));

        if (selectedOption == position)
            viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.cpb_red));

        // Comes after the selected check, so when the chosen option is also the answer the row
        // ends up in the accent colour.
        if (answerOption == position)
            viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOptionSelected)
                        return;

                    viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.cpb_grey));
                    selectedOption = viewHolder.getAdapterPosition();
                    questionListener.onOptionSelected(viewHolder.getAdapterPosition());
                    isOptionSelected = true;
                }
            });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * The sound compares the two arguments, not the stored selectedOption. For example,
     * selectOption(2, 0) after a tap on row 2 colours row 2 red and row 0 accent, and plays the
     * false sound.
     */
    public void selectOption(int selectedOption, int answerOption) {
        this.answerOption = answerOption;

        notifyDataSetChanged();

        playSound(answerOption == selectedOption);
    }

    private void playSound(boolean isCorrect) {

        if (isCorrect) {
            // Uses the context saved in onCreateViewHolder, so a row must have been created first.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.true_sound);
            mp.setOnCompletionListener(releaseOnCompletion);
            mp.start();
        } else {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.false_sound);
            mp.setOnCompletionListener(releaseOnCompletion);
            mp.start();
        }
    }

    /**
     * Releases each player when its playback completes; every playSound call creates a new player.
     */
    private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {

        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        LinearLayout rootLayout;
        TextView optionText;


        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            optionText = itemView.findViewById(R.id.option_text);

            optionText.setTypeface(lightTypeface);
        }
    }
}
