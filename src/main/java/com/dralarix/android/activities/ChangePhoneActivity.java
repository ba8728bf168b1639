/*
 * Walks the user through changing or adding a phone number in two steps: sending an SMS validation
 * code to the entered number, then submitting that code. An int state selects which step the main
 * button runs; server callbacks move it forward, and the resend link moves it back to phone entry.
 * SMS requests are rate-limited on the device through a stored request count and last-request
 * time. These decide whether sending is allowed and drive a countdown that relabels the resend
 * link. When opened with the force flag, back needs a double press and then closes the whole task.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dd.CircularProgressButton;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.dralarix.android.R;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.challenge.activities.ChallengeListActivity;

import ir.may3am.topmessagebar.TopToast;

public class ChangePhoneActivity extends AppCompatActivity {

    /**
     * Boolean intent extras read in initialize; each defaults to false when absent. The challenge
     * flag makes a completed verification open ChallengeListActivity before finishing.
     */
    public static final String ARRIVED_FROM_CHALLENGE_BUNDLE_KEY = "arrived_from_challenge";
    public static final String IS_FORCE_TO_ADD_PHONE_BUNDLE_KEY = "is_force_to_add_phone";

    private CircularProgressButton progressButton;
    private TextView description;
    private EditText phoneEditText;
    private EditText validationEditText;
    private LinearLayout phoneLayout;
    private LinearLayout validationLayout;
    private TextView resendCodeLink;
    private RelativeLayout resendCodeHolder;

    private Typeface typeface;
    private Gson gson;
    private FrameLayout contentLayout;
    private Animation alertAnim;

    private String phoneNumber;

    /**
     * True from the moment a request is sent until its callback runs; while set, taps on the
     * resend holder are ignored.
     */
    private boolean isConnecting;

    private boolean isArrivedFromChallenge;

    /**
     * State values for the main button: in SEND_CODE_STATE it requests a code, otherwise it
     * verifies the entered code. Only a server response whose status is true moves state to
     * VALIDATION_STATE.
     */
    private final int SEND_CODE_STATE = 0;
    private final int VALIDATION_STATE = 1;
    private int state;

    private boolean forceToAddPhone;

    /**
     * Set by the first back press in forced mode and cleared 3000 ms later, so only a second press
     * inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * Seconds left on the running countdown, written on each tick. It is 0 before any countdown
     * starts and after one finishes, which is what the resend holder checks.
     */
    private int timeToResendCode;
    /**
     * Whether a new code may be requested now; checkCanRequestValidationCode and the timer's
     * onFinish set it. When it is false, the send branch of the main button shakes the resend
     * holder instead of sending.
     */
    private boolean allowToRequestValidationCode = true;
    /**
     * Latest timer started by initCountdowTimer, kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        // Views must be looked up before initialize, which styles them and may show the resend
        // holder and start a countdown.
        findViews();
        initialize();
        setupToolbar();

        progressButton.setOnClickListener(progressBtnListener);

        resendCodeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isConnecting) {
                    return;
                }

                if (AndroidUtilities.getSmsRequestCount() >= 5) {
                    return;
                }

                // Going back to phone entry is allowed only once the countdown has reached zero
                // while a code awaits verification. The earlier checks drop the tap during a
                // request, or once five or more SMS requests are stored. The last number sent is
                // put back into the phone field.
                if (timeToResendCode == 0 && state == VALIDATION_STATE) {
                    state = 0;
                    stopProgressBtn(getString(R.string.send_validation_code));
                    description.setText(R.string.enter_phone_number_detail);
                    resendCodeHolder.setVisibility(View.GONE);
                    validationLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    phoneEditText.setText(phoneNumber);
                }
            }
        });


    }

    private void initialize() {
        gson = new Gson();
        typeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        state = SEND_CODE_STATE;
        alertAnim = AnimationUtils.loadAnimation(DralarixApp.applicationContext, R.anim.alert_anim);
        progressButton.setTypeface(typeface);
        description.setTypeface(typeface);
        resendCodeLink.setTypeface(typeface);
        phoneEditText.setTypeface(typeface);
        validationEditText.setTypeface(typeface);
        progressButton.setText(R.string.send_validation_code);
        forceToAddPhone = getIntent().getBooleanExtra(IS_FORCE_TO_ADD_PHONE_BUNDLE_KEY, false);
        isArrivedFromChallenge = getIntent().getBooleanExtra(ARRIVED_FROM_CHALLENGE_BUNDLE_KEY, false);
        // Runs last because it may reveal the resend holder and start a countdown from the stored
        // request history.
        checkCanRequestValidationCode();
    }

    private void findViews() {
        description = findViewById(R.id.insert_phone_desc);
        contentLayout = findViewById(R.id.content_layout);
        phoneLayout = findViewById(R.id.phone_layout);
        validationLayout = findViewById(R.id.validation_layout);
        phoneEditText = findViewById(R.id.phone_edit_text);
        validationEditText = findViewById(R.id.validation_edit_text);
        progressButton = findViewById(R.id.form_button);
        resendCodeHolder = findViewById(R.id.resend_code_holder);
        resendCodeLink = findViewById(R.id.resend_code_link);
    }

    /**
     * Hides the keyboard and clears focus first so no field stays active while the request runs,
     * then sends or verifies according to state.
     */
    private View.OnClickListener progressBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            AndroidUtilities.hideKeyboard(getCurrentFocus());

            if (getCurrentFocus() != null) {
                getCurrentFocus().clearFocus();
            }

            if (state == SEND_CODE_STATE) {

                if (allowToRequestValidationCode) {
                    sendCode();
                } else {
                    // Sending is blocked by the rate limit, so the resend holder plays the alert
                    // animation as feedback and no request is made.
                    resendCodeHolder.startAnimation(alertAnim);
                }

            } else {

                verifyCode();
            }

        }
    };


    /**
     * This method setup toolbar
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View cView = getLayoutInflater().inflate(R.layout.view_main_toolbar, null);
        ImageView logo = cView.findViewById(R.id.logo);
        logo.setImageResource(R.mipmap.dr_security);
        TextView title = cView.findViewById(R.id.title);
        title.setText(R.string.change_phone_number);
        Typeface iranSans = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        title.setTypeface(iranSans);
        ActionBar actionBar = getSupportActionBar();
        // The custom toolbar view fills the action bar, and the default home, logo and title are
        // turned off so only it shows. Navigation taps go through onBackPressed, so the
        // forced-mode rule applies there too.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(cView, params);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * This method show toast
     *
     * @param message string
     */
    private void showToast(String message) {
        final long duration = 5000;
        TopToast topToast = TopToast.make(contentLayout, this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), message, duration);
        topToast.show();
    }


    /**
     * Decides from the stored SMS request count and last request time whether a code can be sent
     * now. After more than a day the count is reset to 0. For counts 1 to 5 the wait is the
     * cumulative time from getTimeForResendCode; above 5 the user must wait until a full day after
     * the last request. While waiting, the resend holder is shown and a countdown runs for the
     * remaining time.
     */
    private void checkCanRequestValidationCode() {
        int requestedSmsCount = AndroidUtilities.getSmsRequestCount();
        Log.i("tag", "requestSmsCount: " + requestedSmsCount);
        long lastRequestTime = AndroidUtilities.getLastSmsRequestTime();
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastRequestTime;
        long diffMinuts = diffTime / (1000 * 60);

        if (diffMinuts > 24 * 60) {
            AndroidUtilities.saveSmsRequestCount(0);
            requestedSmsCount = 0;
        }

        if (requestedSmsCount == 0) {
            allowToRequestValidationCode = true;
        } else if (requestedSmsCount <= 5 || diffMinuts >= (24 * 60)) {


            int timeToResendSmsCode;
            // Example: a count of 2 with the last request 120000 ms ago gives a wait of 300000 ms,
            // so sending stays blocked and the countdown runs for 180000 ms, three minutes.
            timeToResendSmsCode = (int) getTimeForResendCode(requestedSmsCount);

            if (diffTime > timeToResendSmsCode) {
                allowToRequestValidationCode = true;
            } else {
                allowToRequestValidationCode = false;
                resendCodeHolder.setVisibility(View.VISIBLE);
                resendCodeLink.setTextColor(getResources().getColor(R.color.textColorMenu));
                initCountdowTimer(timeToResendSmsCode - diffTime);
            }

        } else {
            // Over the daily quota, the countdown runs until 24 hours after the last request. For
            // example, 86400000 - 3600000 = 82800000 ms when the last request was an hour ago.
            allowToRequestValidationCode = false;
            resendCodeHolder.setVisibility(View.VISIBLE);
            resendCodeLink.setTextColor(getResources().getColor(R.color.textColorMenu));
            int timeToPermitDayQouta = 24 * 60 * 60 * 1000;
            initCountdowTimer(timeToPermitDayQouta - diffTime);
        }

    }

    /**
     * Returns the total wait in milliseconds after the given number of requests, adding 2, 3, 5,
     * 20 and 30 minutes step by step. A count of 1 gives 2 minutes (120000 ms), 2 gives 5, 3 gives
     * 10 and 4 gives 30. Any other count, 5 and above included, gives 60 minutes (3600000 ms).
     */
    private long getTimeForResendCode(int requestedSmsCount) {
        long timeToResendSmsCode;
        switch (requestedSmsCount) {
            case 1:
                timeToResendSmsCode = 60 * 1000 * 2;
                break;
            case 2:
                timeToResendSmsCode = (60 * 1000 * 2) + (60 * 1000 * 3);
                break;
            case 3:
                timeToResendSmsCode = (60 * 1000 * 2) + (60 * 1000 * 3) + (60 * 1000 * 5);
                break;
            case 4:
                timeToResendSmsCode = (60 * 1000 * 2) + (60 * 1000 * 3) + (60 * 1000 * 5) + (60 * 1000 * 20);
                break;
            default:
                timeToResendSmsCode = (60 * 1000 * 2) + (60 * 1000 * 3) + (60 * 1000 * 5) + (60 * 1000 * 20) + (60 * 1000 * 30);
                break;
        }
        return timeToResendSmsCode;
    }

    /**
     * This method is for when user clicks to send code to his phone
     */
    private void sendCode() {
        // An empty phone field stops here with an alert; the button is reset without changing its
        // label.
        if (phoneEditText.getText() == null || phoneEditText.getText().toString().equals("")) {
            showToast(getString(R.string.enter_phone_number_alert));
            stopProgressBtn(null);
            return;
        }

        // The button is made unclickable and shown in its indeterminate progress look until the
        // callback calls stopProgressBtn.
        progressButton.setClickable(false);
        progressButton.setIndeterminateProgressMode(true);
        progressButton.setProgress(50);

        // Stored for the later verify request and for refilling the field from the resend link.
        phoneNumber = phoneEditText.getText().toString();

        isConnecting = true;


        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                NetworkRequestsManager.getInstance().changePhone(phoneNumber, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(final String response, boolean isSuccess) {

                        // Cleared first so the resend holder reacts again whatever the outcome.
                        isConnecting = false;

                        // When isSuccess is true, the response text itself is shown as a toast 300
                        // ms later and the form stays at phone entry.
                        if (isSuccess) {
                            stopProgressBtn(getString(R.string.send_validation_code));

                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(response);
                                }
                            }, 300);
                            Log.i("tag", "phoneEditText: " + phoneEditText.getText().toString());
                        } else {
                            // Otherwise the response is read as a JSON object with a boolean
                            // status field. False means an error whose Message is shown; true
                            // means the code was sent.
                            boolean status = new JsonParser().
                                    parse(response).
                                    getAsJsonObject().
                                    get("status").getAsBoolean();
                            Log.i("tag", "status: " + status);
                            if (status == false) {
                                stopProgressBtn(getString(R.string.send_validation_code));
                                final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);

                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(errorObject.Message);
                                    }
                                }, 300);
                                Log.i("tag", "errorObject.Message: " + errorObject.Message);
                            } else {
                                // Code sent: the button turns into the verify action, and the form
                                // swaps the phone field for the code field with the number in the
                                // description.
                                stopProgressBtn(getString(R.string.login_dialog_title));

                                state = VALIDATION_STATE;

                                resendCodeHolder.setVisibility(View.VISIBLE);
                                validationLayout.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.GONE);
                                description.setText(String.format(getString(R.string.code_sended_to_phone), phoneEditText.getText().toString()));

                                // The request is recorded before the timer starts, so the next
                                // checkCanRequestValidationCode sees it. For example, a stored
                                // count of 0 becomes 1 and a 120000 ms countdown starts.
                                int requestedSmsCount = AndroidUtilities.getSmsRequestCount();
                                requestedSmsCount++;
                                AndroidUtilities.saveLastSmsRequestTime(System.currentTimeMillis());
                                AndroidUtilities.saveSmsRequestCount(requestedSmsCount);

                                resendCodeLink.setTextColor(getResources().getColor(R.color.textColorMenu));
                                Log.i("tag", "requestedSmsCount: " + requestedSmsCount);
                                // Counts above 5 wait a full day instead of the stepped waits.
                                if (requestedSmsCount <= 5) {
                                    initCountdowTimer(getTimeForResendCode(requestedSmsCount));
                                } else {
                                    int timeForSendAnotherMessageToDay = 24 * 60 * 60 * 1000;
                                    initCountdowTimer(timeForSendAnotherMessageToDay);
                                }
                            }
                        }
                    }
                });
            }
        });

    }


    /**
     * Sends the stored phone number with the entered code. An empty code only shows an alert; the
     * button is left alone since it was not yet put in progress. The response is handled as in
     * sendCode: isSuccess true shows the response text, otherwise the JSON status chooses between
     * showing the error Message and completing the change.
     */
    private void verifyCode() {
        final String validationCode = validationEditText.getText().toString();

        if (validationCode.isEmpty()) {

            showToast(getString(R.string.authenticate_empty_validation_error));

            return;
        }

        progressButton.setClickable(false);
        progressButton.setIndeterminateProgressMode(true);
        progressButton.setProgress(50);

        isConnecting = true;

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().verifyChangePhone(phoneNumber, validationCode, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(final String response, boolean isSuccess) {
                        isConnecting = false;

                        if (isSuccess) {
                            stopProgressBtn(getString(R.string.login_dialog_title));
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(response);
                                }
                            }, 500);
                        } else {
                            boolean status = new JsonParser().
                                    parse(response).
                                    getAsJsonObject().
                                    get("status").getAsBoolean();

                            if (status == false) {
                                stopProgressBtn(getString(R.string.login_dialog_title));
                                final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);

                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        showToast(errorObject.Message);
                                    }
                                }, 300);
                            } else {
                                stopProgressBtn(getString(R.string.login_dialog_title));

                                // The current profile is stored back and the config saved. The
                                // flags below lift the forced double back, mark the account as
                                // having a phone and reset the SMS counter, so the next change
                                // starts without waits.
                                UserConfig.setCurrentProfile(UserConfig.getCurrentProfile());
                                UserConfig.saveConfig(true);
                                forceToAddPhone = false;
                                AndroidUtilities.saveHasPhoneState(true);
                                AndroidUtilities.saveSmsRequestCount(0);

                                // Opens the challenge list only when that extra was set; this
                                // activity finishes in both cases.
                                if (isArrivedFromChallenge) {
                                    Intent k = new Intent(ChangePhoneActivity.this, ChallengeListActivity.class);
                                    startActivity(k);
                                }
                                finish();

                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * Returns the button to its idle, clickable form. A non-null title becomes the label for every
     * button state, so the text is the same whatever state the widget shows next; null keeps the
     * current labels.
     */
    private void stopProgressBtn(String title) {
        progressButton.setClickable(true);
        progressButton.setProgress(0);
        progressButton.setIndeterminateProgressMode(false);
        if (title != null) {
            progressButton.setText(title);
            progressButton.setIdleText(title);
            progressButton.setErrorText(title);
            progressButton.setCompleteText(title);
        }
    }


    /**
     * Starts a countdown that relabels the resend link every second and, on finish, allows a new
     * request and recolors the link. The new timer becomes the one kept in countDownTimer.
     */
    public void initCountdowTimer(long millisInFuture) {

        CountDownTimer a = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeToResendCode = (int) (millisUntilFinished / 1000);

                // Example: 3725000 ms left gives hours 1, minutes 62 % 60 = 2 and seconds 3725 %
                // 60 = 5, so the hours, minutes and seconds string is used. Under a minute left
                // shows seconds only.
                int hours = (int) Math.floor((float) millisUntilFinished / (3600 * 1000));
                int minutes = (int) (Math.floor((float) millisUntilFinished / 60000) % 60);
                int seconds = (timeToResendCode) % 60;

                if (hours == 0 && minutes == 0) {
                    resendCodeLink.setText(String.format(getString(R.string.resend_code_waiting), seconds));
                } else if (hours == 0) {
                    resendCodeLink.setText(String.format(getString(R.string.resend_code_waiting_with_minuts), minutes, seconds));
                } else {
                    resendCodeLink.setText(String.format(getString(R.string.resend_code_waiting_with_minuts_hours), hours, minutes, seconds));
                }

            }

            // In the validation step the holder stays visible so the user can tap it to return to
            // phone entry. In the send step it is hidden, since the main button can send again.
            @Override
            public void onFinish() {
                resendCodeLink.setText(getString(R.string.resend_code));
                timeToResendCode = 0;
                allowToRequestValidationCode = true;
                resendCodeLink.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (state == SEND_CODE_STATE) {
                    resendCodeHolder.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer = a;
        a.start();
    }


    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its callbacks from updating views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In forced mode the first press shows an exit warning for 1300 ms and arms the flag. A
        // second press within 3000 ms calls finishAffinity, closing this activity and those below
        // it in the task. Otherwise back behaves normally.
        if (forceToAddPhone) {
            if (doubleBackToExitPressedOnce) {
                finishAffinity();
                return;
            }

            this.doubleBackToExitPressedOnce = true;

            final int duration = 1300;
            TopToast topToast = TopToast.make((ViewGroup) findViewById(R.id.appBarLayout), this, AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"), getString(R.string.app_exit_warning), duration);
            topToast.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 3000);

        } else {
            super.onBackPressed();
        }
    }
}
