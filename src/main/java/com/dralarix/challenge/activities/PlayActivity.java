/*
 * Runs one timed quiz round. The challenge and category come from static fields on the list
 * adapters, a question is fetched through ApiController, and its four options fill a RecyclerView.
 * Each question starts a progress-bar animation and a CountDownTimer of the same length. A tap or
 * a timeout sends an answer, and the answer reply carries the next question, which restarts both.
 * An error reply, a network failure or a missing next question finishes the activity, and so does
 * leaving the screen. isOptionsSelectable, selectedOption, isPaused and questionId are shared
 * state between the tap listener, the timer, the callbacks and the lifecycle methods.
 */
package com.dralarix.challenge.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dralarix.android.R;
import com.dralarix.android.glide.CropCircleTransformation;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.challenge.adapters.CategoryAdapter;
import com.dralarix.challenge.adapters.ChallengeListAdapter;
import com.dralarix.challenge.adapters.QuestionListAdapter;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.data.QuestionData;
import com.dralarix.challenge.webServices.models.response.AnswerResponse;
import com.dralarix.challenge.webServices.models.response.QuestionResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView score, scoreTitle, rank, rankTitle, questionText, questionCountTitle, questionCount;
    private ImageButton resetBtn, answeredBtn, skipBtn, removeTwoBtn;
    private ImageView avatar;
    private QuestionListAdapter listAdapter;
    /**
     * Backing list handed to every QuestionListAdapter; the callbacks clear it and refill it with
     * four options in a, b, c, d order.
     */
    private List<String> questions = new ArrayList<>();
    private ProgressBar timePrg;
    private ValueAnimator timeAnimator;
    private RecyclerView questionList;
    private android.content.Context context;
    private android.graphics.Typeface lightTypeface;
    /**
     * answerDuration is in seconds; it is multiplied by 1000 wherever a duration in milliseconds
     * is needed.
     */
    private int challengeId, categoryId, answerDuration;
    private String challengeUserId;
    /**
     * Set in onPause and cleared in onResume; the timer's onFinish checks it before sending a
     * timeout answer.
     */
    private boolean isPaused;
    private ApiController apiController;
    private String questionId;
    private CountDownTimer timer;
    /**
     * True only once a question is on screen. The first tap or the timeout sets it false, so later
     * taps are ignored until the next question arrives.
     */
    private boolean isOptionsSelectable;
    /**
     * Holds the tapped position, 0 to 3, or -1 after a timeout, and is passed to selectOption when
     * the answer reply arrives.
     */
    private int selectedOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //disable phone sleep
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_play);

        findViews();
        initialize();
    }

    private void findViews() {

        avatar = (ImageView) findViewById(R.id.user_avatar);

        score = (TextView) findViewById(R.id.score);
        scoreTitle = (TextView) findViewById(R.id.score_title);
        rank = (TextView) findViewById(R.id.rank);
        rankTitle = (TextView) findViewById(R.id.rank_title);
        questionText = (TextView) findViewById(R.id.question_text);
        questionCountTitle = (TextView) findViewById(R.id.q_count_title);
        questionCount = (TextView) findViewById(R.id.q_count);
        questionList = (RecyclerView) findViewById(R.id.question_list);
        resetBtn = (ImageButton) findViewById(R.id.reset_time_btn);
        answeredBtn = (ImageButton) findViewById(R.id.answer_by_others_btn);
        skipBtn = (ImageButton) findViewById(R.id.skip_btn);
        removeTwoBtn = (ImageButton) findViewById(R.id.remove_two_btn);
        timePrg = (ProgressBar) findViewById(R.id.time_prg);
    }

    private void initialize() {
        context = this;
        // Sent with every question and answer request.
        challengeUserId = MyPreferenceManager.getInstance(this).getChallengeUserId();

        lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        score.setTypeface(lightTypeface);
        scoreTitle.setTypeface(lightTypeface);
        rank.setTypeface(lightTypeface);
        rankTitle.setTypeface(lightTypeface);
        questionCount.setTypeface(lightTypeface);
        questionCountTitle.setTypeface(lightTypeface);
        questionText.setTypeface(lightTypeface);

        listAdapter = new QuestionListAdapter(questions, questionListener);
        questionList.setLayoutManager(new LinearLayoutManager(context));
        questionList.setAdapter(listAdapter);

        if (UserConfig.getClientAvatar() != null
                && !UserConfig.getClientAvatar().isEmpty()) {
            RequestBuilder<Bitmap> avatarRequestBuilder = Glide.with(getApplicationContext())
                    .asBitmap().load(UserConfig.getClientAvatar());
            avatarRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            avatarRequestBuilder.placeholder(R.mipmap.dr_user_avatar_large);
            avatarRequestBuilder.transform(new FitCenter()
                    , new CropCircleTransformation(context));
            avatarRequestBuilder.into(avatar);
        }

        // Read from static fields on the adapters, so these hold whatever values were stored there
        // before this activity started.
        challengeId = ChallengeListAdapter.challengeId;
        answerDuration = ChallengeListAdapter.answerDuration;
        categoryId = CategoryAdapter.categoryId;

        // For example, 15 seconds becomes a 15000 ms bar animation.
        initTimeAnim(answerDuration*1000);

        resetBtn.setOnClickListener(this);
        answeredBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        removeTwoBtn.setOnClickListener(this);

        // Same length as the bar animation. It ticks every second but onTick is empty; only
        // onFinish acts. It is started only when a question arrives, so apiController exists by
        // the time onFinish can run.
        timer = new CountDownTimer(answerDuration*1000, 1000) {

            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                Log.i("tag","time is over!");
                // Blocks late taps and records -1, so the answer reply is shown with no option of
                // the player's marked as chosen.
                isOptionsSelectable = false;
                selectedOption = -1;
                // While paused, nothing is sent here; onPause sends its own answer.
                if (!isPaused) {
                    apiController.getAnswer(UserConfig.getClientToken(), challengeId,
                            questionId, challengeUserId, String.valueOf("z"), categoryId, 0);
                }
            }
        };

        // Callbacks are registered before the first request below, so the first reply always has a
        // handler.
        apiController = new ApiController();
        apiController.setQuestionCallBack(questionCallBack);
        apiController.setAnswerCallBack(answerCallBack);

        // The first question is requested one second after setup, on the main-thread looper this
        // Handler binds to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                apiController.getQuestion(UserConfig.getClientToken(), challengeId, categoryId
                        , challengeUserId);
            }
        }, 1000);

    }

    /**
     * Animates the bar from 0 to its max over the duration. With a max of 100 and 15000 ms, it
     * gains about 6.7 units per second. timeAnimator.start() restarts it from 0 for each question.
     */
    private void initTimeAnim(int duration) {
        timeAnimator = ValueAnimator.ofInt(0, timePrg.getMax());
        timeAnimator.setDuration(duration);
        timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                timePrg.setProgress(value);
            }
        });

        timeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
    }

    private QuestionListAdapter.QuestionListener questionListener =
            new QuestionListAdapter.QuestionListener() {
        @Override
        public void onOptionSelected(final int position) {
            Log.i("tag", "questionListener");
            // Accepts only the first tap per question.
            if (isOptionsSelectable) {
                isOptionsSelectable = false;
                // Cancelling the timer stops onFinish from sending a second, timeout answer for
                // the same question.
                timer.cancel();
                selectedOption = position;
                // The remaining count is parsed back from the label's text, so that text must be a
                // number.
                final int remainedQuestion = Integer.valueOf(questionCount.getText().toString());
                // The answer is sent one second after the tap. A non-negative count sends it; a
                // negative one ends the round instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (remainedQuestion >= 0) {
                            apiController.getAnswer(UserConfig.getClientToken(), challengeId,
                                    questionId, challengeUserId, getAnswerByPosition(position),
                                    categoryId, 0);
                        } else {
                            timer.cancel();
                            finish();
                        }
                    }
                }, 1000);
            }
        }
    };

    private API.QuestionCallBack questionCallBack = new API.QuestionCallBack() {
        @Override
        public void onResponse(QuestionResponse response) {
            // An error reply ends the round.
            if (!response.isError()) {
                score.setText(String.valueOf(response.getScore()));
                rank.setText(String.valueOf(response.getRank()));
                // The question count and id come from the same reply, so later answer requests
                // refer to this question.
                questionCount.setText(response.getQuestionCount());
                questionId = response.getData().getId();
                isOptionsSelectable = true;

                QuestionData question = response.getData();
                questionText.setText(question.getQuestion());
                questions.clear();

                // Adding in a, b, c, d order makes list positions 0 to 3 match getAnswerByPosition
                // and getIntegerAnswer.
                questions.add(question.getOptiona());
                questions.add(question.getOptionb());
                questions.add(question.getOptionc());
                questions.add(question.getOptiond());

                listAdapter.notifyDataSetChanged();
                // Started together so the bar fills exactly as the timer finishes.
                timeAnimator.start();
                timer.start();
            } else {
                Log.i("tag", "get question response error: " + response.getMessage());
                finish();
            }
        }

        @Override
        public void onFailed(String error) {
            Log.i("tag", "get question onFailed :" + error);
            finish();
        }
    };

    /**
     * Handles the reply to every answer, whether from a tap, a timeout or onPause. A good reply
     * marks the options, then after two seconds shows the next question or ends the round.
     */
    private API.AnswerCallBack answerCallBack = new API.AnswerCallBack() {
        @Override
        public void onResponse(final AnswerResponse response) {
            Log.i("tag", "response.isError(): "+response.isError());
            if (!response.isError()) {
                Log.i("tag", "response message: " + response.getMessage());
                Log.i("tag", "response.getRemainQuestion(): " + response.getRemainQuestion());
                // The server's letter is turned into a position, so the adapter can mark the
                // chosen option against the correct one.
                listAdapter.selectOption(selectedOption, getIntegerAnswer(response.getAnswer()));
                // Freezes the bar where it is while the result is shown.
                timeAnimator.cancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh adapter drops the marks left on the previous question's options.
                        listAdapter = new QuestionListAdapter(questions, questionListener);
                        questionList.setAdapter(listAdapter);
                        score.setText(String.valueOf(response.getScore()));
                        rank.setText(String.valueOf(response.getRank()));
                        // The remaining count shown here is what the next tap parses.
                        questionCount.setText(response.getRemainQuestion());

                        QuestionData question = response.getNextQuestion();

                        // With no next question the round is over, so the timer is cancelled and
                        // the screen closes.
                        if (question != null) {
                            questionId = question.getId();
                            isOptionsSelectable = true;

                            // Both calls take the next question from the same reply object.
                            QuestionData question2 = response.getNextQuestion();
                            questionText.setText(question2.getQuestion());
                            questions.clear();

                            questions.add(question2.getOptiona());
                            questions.add(question2.getOptionb());
                            questions.add(question2.getOptionc());
                            questions.add(question2.getOptiond());

                            listAdapter.notifyDataSetChanged();
                            // Bar and timer restart from zero for the new question.
                            timeAnimator.start();
                            timer.start();
                        } else {
                            Log.i("tag", "question is null");
                            timer.cancel();
                            finish();
                        }
                    }
                }, 2000);
            } else {
                // An error reply shows a general error toast, cancels the timer and ends the
                // round.
                Log.i("tag", "get answer response error: " + response.getMessage());
                Toast.makeText(context, getString(R.string.error_general_title)
                        , Toast.LENGTH_SHORT).show();
                timer.cancel();
                finish();
            }
        }

        // A connection failure shows its own message and ends the round the same way.
        @Override
        public void onFailed(String error) {
            Log.i("tag", "get answer onFailed :" + error);
            Toast.makeText(context, getString(R.string.server_connection_error), Toast.LENGTH_SHORT).show();
            timer.cancel();
            finish();
        }
    };

    /**
     * Inverse of getAnswerByPosition: "c" gives 2, and any letter outside a to d gives -1.
     */
    private int getIntegerAnswer(String answer) {
        switch (answer) {
            case "a":
                return 0;

            case "b":
                return 1;

            case "c":
                return 2;

            case "d":
                return 3;

            default:
                return -1;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_time_btn:
                break;

            case R.id.answer_by_others_btn:
                break;

            case R.id.skip_btn:
                break;

            case R.id.remove_two_btn:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag so a running timer can send a timeout answer again.
        isPaused = false;
    }

    /**
     * Leaving the screen ends the round. isPaused is set first, so a later timer finish sends
     * nothing. If the count label is not "0", the same answer value the timeout uses is sent for
     * the current question before finish runs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        Log.i("tag", "questionCount: "+questionCount.getText().toString());
        if (!questionCount.getText().toString().equals("0")) {
            apiController.getAnswer(UserConfig.getClientToken(), challengeId, questionId, challengeUserId,
                    String.valueOf("z"), categoryId, 0);
            timer.cancel();
        }
        finish();
    }

    /**
     * Maps list positions to answer letters, so 0 gives "a" and 3 gives "d"; any other position
     * gives null.
     */
    private String getAnswerByPosition(int position) {
        switch (position) {
            case 0:
                return "a";

            case 1:
                return "b";

            case 2:
                return "c";

            case 3:
                return "d";

            default:
                return null;
        }
    }
}
