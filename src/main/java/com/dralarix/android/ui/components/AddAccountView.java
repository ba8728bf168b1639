/*
 * A multi-step form for adding another account: it starts on phone entry, sends an SMS validation
 * code, then verifies that code either as a sign-in or as a sign-up with a username and invite
 * code, and it can also be switched to a username and password sign-in. updateConfig is the single
 * switch between steps; it empties every input, records mState and shows only that step's rows,
 * and handleButtonClick reads mState to choose which request to send. Each request goes through
 * NetworkRequestsManager with a listener that either re-enables the progress button and alerts
 * through the AuthenticateInterface, or appends the returned user to the stored account list,
 * makes it the current user and redirects to MainActivity. SMS sends are throttled by a stored
 * request count and last-send time, with checkCanRequestValidationCode, getTimeForResendCode and a
 * CountDownTimer sharing allowToRequestValidationCode and timeToResendCode.
 */
package com.dralarix.android.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dd.CircularProgressButton;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.AuthObject;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.data.SendCodeObject;
import com.dralarix.android.interfaces.AuthenticateInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.data.model.oldapp.Account;
import com.dralarix.android.data.model.oldapp.AccountList;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.UsernameFilter;

/**
 * Compound view that inflates its own layout into itself and keeps one step index in mState.
 * setActivity and setInterface must be called before the user can press anything, because the
 * button and reset handlers dereference both without a null check.
 */
public class AddAccountView extends LinearLayout {
    private Resources mResources;
    private AuthenticateInterface mInterface;
    private CircularProgressButton mButton;
    private Gson gson = new Gson();
    private EditText mUsernameEt, mEmailEt, mPasswordEt, mConfirmEt, codeEt, phoneEt, mInviteCodeEt;
    private RelativeLayout mUsernameRl, mEmailRl, mPasswordRl, mConfirmRl, codeLayout, phoneLayout, mGuestRl,
            mResendCodeRl, mResetRl, mInviteCodeRl;
    private TextView mConfirmHint, mPasswordHint, mResetLink, mResendCodeLink, title;
    private ToggleButton mPasswordToggle, mConfirmToggle;
    private LinearLayout mFormHolder;
    private Activity mActivity;
    private ImageView mResetIcon, mResendCodeIcon;
    private Typeface mTypeface;
    /**
     * Step values held in mState and passed to updateConfig; any other value makes updateConfig
     * change nothing but the cleared inputs, and makes handleButtonClick do nothing after hiding
     * the keyboard.
     */
    private static final int OLD_LOGIN_STATE = 0;
    private static final int SEND_CODE_STATE = 1;
    private static final int SIGN_UP_STATE = 2;
    private static final int VERIFY_CODE_SIGN_IN_STATE = 3;
    private static final int VERIFY_CODE_SIGN_UP_STATE = 4;
    /**
     * Starts at OLD_LOGIN_STATE but is replaced by SEND_CODE_STATE before the constructor returns,
     * since initView ends with updateConfig(SEND_CODE_STATE).
     */
    private int mState = OLD_LOGIN_STATE;
    /**
     * Number captured when a code is sent; both verify requests and the verify titles use it, and
     * SEND_CODE_STATE writes it back into the phone field after clearForm has emptied it.
     */
    private String phoneNumber;
    /**
     * Shake-style alert played on the resend row when the user asks for a code while sending is
     * still blocked.
     */
    private Animation alertAnim;
    /**
     * Gate read only by the SEND_CODE_STATE branch of handleButtonClick; set by
     * checkCanRequestValidationCode and set back to true in the timer's onFinish.
     */
    private boolean allowToRequestValidationCode = true;
    /**
     * Whole seconds left on the resend countdown, written on each tick and zeroed in onFinish; the
     * resend row only reacts while it is 0.
     */
    private int timeToResendCode;
    /**
     * The one running countdown, if any; initCountdowTimer cancels the previous one and
     * onDetachedFromWindow cancels and drops it.
     */
    private CountDownTimer resendCodeTimer;

    /**
     * The layout must contain every id looked up in initView, or the casts and later setTypeface
     * calls fail during construction.
     */
    public AddAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResources = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_authenticate_form_view, this, true);
        initView();
    }

    /**
     * Needed for keyboard hiding and focus clearing; updateConfig skips that work while this is
     * null, but handleButtonClick does not check it.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Receives alerts, the reset-link request and the final redirect; it is used without a null
     * check from every click handler and network callback.
     */
    public void setInterface(AuthenticateInterface iface) {
        mInterface = iface;
    }

    /**
     * Binds all child views, applies the light font, wires the text watchers and click handlers,
     * hides the optional rows and then enters the phone step. Because mActivity is still null
     * here, that first updateConfig only clears and lays out the form, and its
     * checkCanRequestValidationCode call may already start a countdown from a previous send.
     */
    private void initView() {
        mTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        mFormHolder = (LinearLayout) findViewById(R.id.form_holder);
        title = (TextView) findViewById(R.id.authenticate_title);
        mUsernameRl = (RelativeLayout) findViewById(R.id.username_holder);
        mEmailRl = (RelativeLayout) findViewById(R.id.email_holder);
        mInviteCodeRl = (RelativeLayout) findViewById(R.id.invite_holder);
        mPasswordRl = (RelativeLayout) findViewById(R.id.password_holder);
        mConfirmRl = (RelativeLayout) findViewById(R.id.confirm_holder);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_holder);
        codeLayout = (RelativeLayout) findViewById(R.id.code_holder);
        mResetRl = (RelativeLayout) findViewById(R.id.reset_holder);
        mGuestRl = (RelativeLayout) findViewById(R.id.guest_holder);
        mResendCodeRl = (RelativeLayout) findViewById(R.id.resend_code_holder);
        mUsernameEt = (EditText) findViewById(R.id.username_edit_text);
        mEmailEt = (EditText) findViewById(R.id.email_edit_text);
        mInviteCodeEt = (EditText) findViewById(R.id.invite_edit_text);
        mPasswordEt = (EditText) findViewById(R.id.password);
        mPasswordHint = (TextView) findViewById(R.id.phone_hint);
        mConfirmEt = (EditText) findViewById(R.id.confirm_edit_text);
        phoneEt = (EditText) findViewById(R.id.phone_edit_text);
        codeEt = (EditText) findViewById(R.id.code_edit_text);
        mConfirmHint = (TextView) findViewById(R.id.confirm_hint);
        mPasswordToggle = (ToggleButton) findViewById(R.id.password_toggle_view);
        mConfirmToggle = (ToggleButton) findViewById(R.id.confirm_toggle_view);
        mButton = (CircularProgressButton) findViewById(R.id.form_button);
        mResetLink = (TextView) findViewById(R.id.reset_link);
        mResendCodeLink = (TextView) findViewById(R.id.resend_code_link);
        mResetIcon = (ImageView) findViewById(R.id.reset_right_icon);
        mGuestRl.setVisibility(View.GONE);
        mUsernameEt.setTypeface(mTypeface);
        mEmailEt.setTypeface(mTypeface);
        mInviteCodeEt.setTypeface(mTypeface);
        mPasswordEt.setTypeface(mTypeface);
        // The floating hint labels take the edit text's own hint color so they look like a native
        // hint.
        mPasswordHint.setTextColor(mPasswordEt.getCurrentHintTextColor());
        mPasswordHint.setTypeface(mTypeface);
        mConfirmEt.setTypeface(mTypeface);
        mConfirmHint.setTextColor(mConfirmEt.getCurrentHintTextColor());
        mConfirmHint.setTypeface(mTypeface);
        mButton.setTypeface(mTypeface);
        mResetLink.setTypeface(mTypeface);
        mResendCodeLink.setTypeface(mTypeface);
        title.setTypeface(mTypeface);
        codeEt.setTypeface(mTypeface);
        phoneEt.setTypeface(mTypeface);
        alertAnim = AnimationUtils.loadAnimation(DralarixApp.applicationContext, R.anim.alert_anim);
        // Keeps the separate password hint label in step with whether the field holds text.
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any insertion hides the hint. A removal that leaves the field empty shows it
                // again, and that includes clearForm emptying a field that had text.
                if (count != 0 && start >= 0) {
                    mPasswordHint.setVisibility(View.GONE);
                }

                if (before != 0 && start == 0 && s.length() == 0) {
                    mPasswordHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same show and hide rule to the confirm field's hint label.
        mConfirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0 && start >= 0) {
                    mConfirmHint.setVisibility(View.GONE);
                }

                if (before != 0 && start == 0 && s.length() == 0) {
                    mConfirmHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A checked toggle shows the password as plain text and an unchecked one masks it again.
        // Switching the transformation can reset the cursor, so the cursor is moved back to the
        // end; the hint is hidden again when text exists so it never overlaps the typed value.
        mPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordToggle.isChecked()) {
                    mPasswordEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if (mPasswordEt.getText().length() > 0) {
                    mPasswordHint.setVisibility(View.GONE);
                }

                mPasswordEt.setSelection(mPasswordEt.getText().length());
            }
        });

        // Same reveal behaviour for the confirm field, driven by its own toggle.
        mConfirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmToggle.isChecked()) {
                    mConfirmEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    mConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if (mConfirmEt.getText().length() > 0) {
                    mConfirmHint.setVisibility(View.GONE);
                }

                mConfirmEt.setSelection(mConfirmEt.getText().length());
            }
        });

        // Opening the reset flow is left entirely to the AuthenticateInterface.
        mResetRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.resetLinkCalled();
            }
        });

        // Returns to the phone step so the user can send another code, with the stored number
        // refilled. Nothing happens once four or more sends have been counted or while the
        // countdown is still running; for example with a count of 5 the click is ignored even
        // after the timer ends.
        mResendCodeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AndroidUtilities.getSmsRequestCount() < 5) {
                    if (timeToResendCode == 0) {
                        updateConfig(SEND_CODE_STATE);
                    }
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick();
            }
        });

        // Rows that only some steps use start hidden; the updateConfig call below sets the final
        // layout.
        mEmailRl.setVisibility(GONE);
        mInviteCodeRl.setVisibility(GONE);
        mConfirmRl.setVisibility(GONE);
        codeLayout.setVisibility(GONE);
        phoneLayout.setVisibility(GONE);
        mButton.setText(mResources.getString(R.string.signIn));
        updateConfig(SEND_CODE_STATE);
    }

    /**
     * Moves the form to a step. The order matters: focus and keyboard are dropped first, then
     * clearForm empties every field and resets both reveal toggles, and only then are rows shown
     * or hidden. Each branch sets its own rows and the rest keep their previous visibility, so a
     * branch that omits a row inherits whatever the last step left there. For example the two
     * verify branches leave the button text as sendValidationCode set it.
     */
    public void updateConfig(int state) {
        if (mActivity != null) {
            if (mActivity.getCurrentFocus() != null) {
                AndroidUtilities.hideKeyboard(mActivity.getCurrentFocus());
                mActivity.getCurrentFocus().clearFocus();
            }
        }
        clearForm(mFormHolder);
        mState = state;

        if (state == SIGN_UP_STATE) {
            // Sign-up usernames pass through UsernameFilter, while the username and password
            // branch below removes every filter by installing an empty array.
            mUsernameEt.setFilters(new InputFilter[]{new UsernameFilter()});
            mResetRl.setVisibility(GONE);
            mResendCodeRl.setVisibility(GONE);
            mEmailRl.setVisibility(VISIBLE);
            mInviteCodeRl.setVisibility(VISIBLE);
            mConfirmRl.setVisibility(VISIBLE);
            mButton.setText(mResources.getString(R.string.signUp));
            codeLayout.setVisibility(GONE);
            title.setVisibility(GONE);
        } else if (state == OLD_LOGIN_STATE) {
            mUsernameEt.setFilters(new InputFilter[]{});
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            phoneLayout.setVisibility(GONE);
            mResetRl.setVisibility(VISIBLE);
            mResendCodeRl.setVisibility(GONE);
            mUsernameRl.setVisibility(VISIBLE);
            mPasswordRl.setVisibility(VISIBLE);
            mButton.setText(mResources.getString(R.string.signIn));
            codeLayout.setVisibility(GONE);
            title.setVisibility(GONE);
        } else if (state == SEND_CODE_STATE) {
            phoneLayout.setVisibility(VISIBLE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(GONE);
            codeLayout.setVisibility(GONE);
            mResetRl.setVisibility(GONE);
            mResendCodeRl.setVisibility(GONE);
            mButton.setText(mResources.getString(R.string.send_validation_code));
            title.setVisibility(VISIBLE);
            title.setText(R.string.enter_phone_number_title);
            // The link is shown in the primary color here; checkCanRequestValidationCode right
            // below switches it to the muted color if sending is still blocked.
            mResendCodeLink.setTextColor(mResources.getColor(R.color.colorPrimary));
            // clearForm has already emptied the phone field, so this puts the last sent number
            // back.
            if (phoneNumber != null) {
                phoneEt.setText(phoneNumber);
            }
            checkCanRequestValidationCode();
        } else if (state == VERIFY_CODE_SIGN_IN_STATE) {
            codeLayout.setVisibility(VISIBLE);
            phoneLayout.setVisibility(GONE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mResendCodeRl.setVisibility(VISIBLE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(GONE);
            mResetRl.setVisibility(GONE);
            title.setVisibility(VISIBLE);
            // The code_sended_to_phone string is formatted with phoneNumber, which
            // sendValidationCode stores before the request goes out.
            title.setText(String.format(mResources.getString(R.string.code_sended_to_phone), phoneNumber));
        } else if (state == VERIFY_CODE_SIGN_UP_STATE) {
            // The sign-up verify step reapplies UsernameFilter because it also asks for a
            // username.
            mUsernameEt.setFilters(new InputFilter[]{new UsernameFilter()});
            codeLayout.setVisibility(VISIBLE);
            phoneLayout.setVisibility(GONE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(VISIBLE);
            mResendCodeRl.setVisibility(VISIBLE);
            mResetRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);
            title.setText(String.format(mResources.getString(R.string.code_sended_to_phone), phoneNumber));
        }
    }

    /**
     * Decides whether a new SMS may be sent from the stored count and last send time. More than
     * 1440 minutes (one day) since the last send resets the stored count to 0, and a zero count
     * always allows sending. Above 5 sends within the day, sending is blocked until the day ends;
     * otherwise the wait comes from getTimeForResendCode. Example: count 2, last send 3 minutes
     * ago gives elapsed 180000 ms against a wait of 300000 ms, so sending is blocked and a 120000
     * ms countdown starts.
     */
    private void checkCanRequestValidationCode() {
        int numberOfRequest = AndroidUtilities.getSmsRequestCount();
        long lastRequestTime = AndroidUtilities.getLastSmsRequestTime();
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        // Whole minutes since the last send, since integer division drops the remainder.
        long mDifference = elapsed / (1000 * 60);
        if (mDifference > 1440) {
            AndroidUtilities.saveSmsRequestCount(0);
            numberOfRequest = 0;
        }
        if (numberOfRequest == 0) {
            allowToRequestValidationCode = true;
        } else {
            if (numberOfRequest > 5 && mDifference < 1440) {
                allowToRequestValidationCode = false;
                mResendCodeRl.setVisibility(VISIBLE);
                mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));
                // Countdown to the end of the 24-hour window; with 2 hours elapsed it runs for 22
                // hours.
                initCountdowTimer(1000 * 60 * 60 * 24 - elapsed);
                return;
            }
            long mTime = getTimeForResendCode(numberOfRequest);
            if (elapsed > mTime) {
                allowToRequestValidationCode = true;
            } else {
                allowToRequestValidationCode = false;
                mResendCodeRl.setVisibility(VISIBLE);
                mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));
                initCountdowTimer(mTime - elapsed);
            }

        }
    }

    /**
     * Only the username is trimmed; every other getter returns the raw field text, so spaces in
     * the password, email, code or phone are kept.
     */
    public String getUsername() {
        return mUsernameEt.getText().toString().trim();
    }

    public String getPassword() {
        return mPasswordEt.getText().toString();
    }

    public String getEmail() {
        return mEmailEt.getText().toString();
    }

    public String getInviteCode() {
        return mInviteCodeEt.getText().toString();
    }

    public String getConfirm() {
        return mConfirmEt.getText().toString();
    }

    public String getphone() {
        return phoneEt.getText().toString();
    }

    public String getValidationcode() {
        return codeEt.getText().toString();
    }

    /**
     * Walks the view tree depth first, emptying every EditText and unchecking every ToggleButton.
     * callOnClick runs the toggle's listener without toggling it again, so that listener masks the
     * password fields once more. Emptying a field with text fires its watcher, which brings the
     * hint label back.
     */
    private void clearForm(ViewGroup group) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                EditText txtView = (EditText) view;
                txtView.setText("");
            }
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                toggleButton.setChecked(false);
                toggleButton.callOnClick();
            }
            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0)) {
                clearForm((ViewGroup) view);
            }
        }
    }

    /**
     * Runs the action for the current step: input checks first, then the progress button is locked
     * at indeterminate progress 50 and a request is sent. Every failure path puts the button back
     * to clickable and idle before alerting.
     */
    private void handleButtonClick() {
        Log.i("tag", "mState: " + mState);
        AndroidUtilities.hideKeyboard(mActivity.getCurrentFocus());
        if (mActivity.getCurrentFocus() != null) {
            mActivity.getCurrentFocus().clearFocus();
        }
        // The idle, error and complete texts are all set to the sign-in label so the button keeps
        // that label whichever state it returns to.
        if (mState == OLD_LOGIN_STATE) {
            mButton.setIdleText(DralarixApp.applicationContext.getString(R.string.signIn));
            mButton.setErrorText(DralarixApp.applicationContext.getString(R.string.signIn));
            mButton.setCompleteText(DralarixApp.applicationContext.getString(R.string.signIn));
            Log.i("tag", "getUsername().length() : " + getUsername().length());
            // Checks run in field order and stop at the first empty field, which gets focus and
            // the keyboard.
            if (getUsername().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mUsernameEt.requestFocus();
                AndroidUtilities.showKeyboard(mUsernameEt);
                return;
            }
            if (getPassword().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mPasswordEt.requestFocus();
                AndroidUtilities.showKeyboard(mPasswordEt);
                return;
            }
            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            mButton.setProgress(50);
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestsManager.getInstance().signIn(getUsername(),
                            getPassword(), new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(final String response, boolean isError) {
                                    // A transport failure alerts the raw response text; the alert
                                    // is posted 300 ms later on a new Handler, after the button
                                    // has been reset.
                                    if (isError) {
                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mInterface.alert(response);
                                            }
                                        }, 300);
                                    } else {
                                        // The body is read as JSON and its boolean "status"
                                        // decides between success and a server error; a missing or
                                        // non-boolean field throws here.
                                        boolean status = new JsonParser().parse(response).getAsJsonObject().get("status").getAsBoolean();
                                        if (status) {
                                            AuthObject authObject = gson.fromJson(response, AuthObject.class);
                                            AccountList accountList = AndroidUtilities.getAccountList();
                                            // An empty stored list is first seeded with the
                                            // account already held in UserConfig, so the existing
                                            // session is kept as an entry before the new one is
                                            // added.
                                            if (accountList.size() == 0) {
                                                accountList.add(new Account(UserConfig.getClientUsername(), UserConfig.getClientUserId(), UserConfig.getClientToken()));
                                            }
                                            // Refuses a user whose username is already stored;
                                            // because of the seeding above, signing in again as
                                            // the current user also ends here.
                                            for (Account account : accountList) {
                                                if (account.getUserName().equals(authObject.User.Username)) {
                                                    mInterface.alert(String.format(
                                                            mResources.getString(R.string.username_exists_in_accounts),
                                                            authObject.User.Username));
                                                    return;
                                                }
                                            }
                                            // The new account is saved before the current-user
                                            // config is cleared and replaced, so the list holds
                                            // both the old and new accounts when MainActivity
                                            // opens.
                                            accountList.add(new Account(authObject.User.Username, authObject.User.Id, authObject.User.Token));
                                            AndroidUtilities.saveAccountList(accountList);
                                            UserConfig.clearConfig();
                                            UserConfig.setCurrentUser(authObject.User);
                                            UserConfig.setCurrentProfile(authObject.Profile);
                                            UserConfig.saveConfig(true);
                                            DralarixApp.initPlayService();
                                            mInterface.redirect(MainActivity.class, false);
                                            // A completed login resets the SMS send counter.
                                            AndroidUtilities.saveSmsRequestCount(0);
                                        } else {
                                            mButton.setClickable(true);
                                            mButton.setProgress(0);
                                            mButton.setIndeterminateProgressMode(false);
                                            // A false status means the body is read as an
                                            // ErrorObject and its Message is shown.
                                            final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mInterface.alert(errorObject.Message);
                                                }
                                            }, 300);
                                        }
                                    }
                                }
                            });
                }
            });
        } else if (mState == SEND_CODE_STATE) {
            // While blocked, the button only plays the alert animation on the resend row, which
            // shows the countdown.
            if (allowToRequestValidationCode) {
                sendValidationCode();
            } else {
                mResendCodeRl.startAnimation(alertAnim);
            }
        } else if (mState == VERIFY_CODE_SIGN_UP_STATE) {
            // The code is checked before the username; the invite code is sent as typed and is
            // allowed to be empty.
            if (getValidationcode().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_validation_error));
                codeEt.requestFocus();
                AndroidUtilities.showKeyboard(codeEt);
                return;
            }
            if (getUsername().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_username_error));
                mUsernameEt.requestFocus();
                AndroidUtilities.showKeyboard(mUsernameEt);
                return;
            }
            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            mButton.setProgress(50);
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // This overload carries the username and invite code along with the phone and
                    // code.
                    NetworkRequestsManager.getInstance().verifyCode(phoneNumber, getUsername(), getValidationcode(), getInviteCode(), new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(final String response, boolean isError) {
                            if (isError) {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterface.alert(response);
                                    }
                                }, 300);
                            } else {
                                boolean status = new JsonParser().parse(response).getAsJsonObject().get("status").getAsBoolean();
                                if (status) {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    // Idle, error and complete texts switch to the
                                    // login_dialog_title string before the redirect.
                                    mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                    AuthObject authObject = gson.fromJson(response, AuthObject.class);
                                    AccountList accountList = AndroidUtilities.getAccountList();
                                    // This branch seeds the list the same way but adds the
                                    // returned account with no duplicate check, and redirects with
                                    // true instead of false.
                                    if (accountList.size() == 0) {
                                        accountList.add(new Account(UserConfig.getClientUsername(), UserConfig.getClientUserId(), UserConfig.getClientToken()));
                                    }
                                    accountList.add(new Account(authObject.User.Username, authObject.User.Id, authObject.User.Token));
                                    AndroidUtilities.saveAccountList(accountList);
                                    UserConfig.clearConfig();
                                    UserConfig.setCurrentUser(authObject.User);
                                    UserConfig.setCurrentProfile(authObject.Profile);
                                    UserConfig.saveConfig(true);
                                    DralarixApp.initPlayService();
                                    mInterface.redirect(MainActivity.class, true);
                                    AndroidUtilities.saveSmsRequestCount(0);
                                } else {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterface.alert(errorObject.Message);
                                        }
                                    }, 300);
                                }
                            }
                        }
                    });
                }
            });
        } else if (mState == VERIFY_CODE_SIGN_IN_STATE) {
            if (getValidationcode().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_validation_error));
                codeEt.requestFocus();
                AndroidUtilities.showKeyboard(codeEt);
                return;
            }
            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            mButton.setProgress(50);
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The sign-in overload sends only the stored phone number and the typed code.
                    NetworkRequestsManager.getInstance().verifyCode(phoneNumber, getValidationcode(), new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(final String response, boolean isError) {
                            if (isError) {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterface.alert(response);
                                    }
                                }, 300);
                            } else {
                                boolean status = new JsonParser().parse(response).getAsJsonObject().get("status").getAsBoolean();
                                if (status) {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                    AuthObject authObject = gson.fromJson(response, AuthObject.class);
                                    AccountList accountList = AndroidUtilities.getAccountList();
                                    if (accountList.size() == 0) {
                                        accountList.add(new Account(UserConfig.getClientUsername(), UserConfig.getClientUserId(), UserConfig.getClientToken()));
                                    }
                                    // The returned user is rejected if their username is already
                                    // stored, as in the password sign-in branch.
                                    for (Account account : accountList) {
                                        if (account.getUserName().equals(authObject.User.Username)) {
                                            mInterface.alert(String.format(
                                                    mResources.getString(R.string.username_exists_in_accounts),
                                                    authObject.User.Username));
                                            return;
                                        }
                                    }
                                    accountList.add(new Account(authObject.User.Username, authObject.User.Id, authObject.User.Token));
                                    AndroidUtilities.saveAccountList(accountList);
                                    UserConfig.clearConfig();
                                    UserConfig.setCurrentUser(authObject.User);
                                    UserConfig.setCurrentProfile(authObject.Profile);
                                    UserConfig.saveConfig(true);
                                    DralarixApp.initPlayService();
                                    mInterface.redirect(MainActivity.class, false);
                                    AndroidUtilities.saveSmsRequestCount(0);
                                } else {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterface.alert(errorObject.Message);
                                        }
                                    }, 300);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the SMS for the typed number and, on success, moves to one of the verify steps and
     * starts the resend countdown. phoneNumber is captured before the request so the verify steps
     * and titles use the number that was actually sent.
     */
    private void sendValidationCode() {
        if (getphone().isEmpty()) {
            mInterface.alert(mResources.getString(R.string.authenticate_empty_phone_error));
            phoneEt.requestFocus();
            AndroidUtilities.showKeyboard(phoneEt);
            return;
        }
        mButton.setClickable(false);
        mButton.setIndeterminateProgressMode(true);
        mButton.setProgress(50);
        phoneNumber = getphone();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetworkRequestsManager.getInstance().sendCode(phoneNumber, new GeneralNetworkListener<String>() {
                    @Override
                    public void getResult(final String response, boolean isError) {
                        if (isError) {
                            mButton.setClickable(true);
                            mButton.setProgress(0);
                            mButton.setIndeterminateProgressMode(false);
                            mButton.setIdleText(mResources.getString(R.string.send_validation_code));
                            mButton.setErrorText(mResources.getString(R.string.send_validation_code));
                            mButton.setCompleteText(mResources.getString(R.string.send_validation_code));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mInterface.alert(response);
                                }
                            }, 300);
                        } else {
                            boolean status = new JsonParser().parse(response).getAsJsonObject().get("status").getAsBoolean();
                            // The body's "status" is checked once through JsonParser and again
                            // through SendCodeObject.isStatus; only when both are true does the
                            // form advance.
                            if (status) {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);
                                mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                SendCodeObject sendCodeObject = gson.fromJson(response, SendCodeObject.class);
                                if (sendCodeObject.isStatus()) {
                                    // isNewUser picks the sign-up verify step, which also asks for
                                    // a username and invite code; otherwise the sign-in verify
                                    // step is used.
                                    if (sendCodeObject.isNewUser()) {
                                        updateConfig(VERIFY_CODE_SIGN_UP_STATE);
                                    } else {
                                        updateConfig(VERIFY_CODE_SIGN_IN_STATE);
                                    }
                                    // Counting happens after updateConfig, so the layout is in
                                    // place before the countdown starts writing into the resend
                                    // link.
                                    int numberOfRequest = AndroidUtilities.getSmsRequestCount();
                                    numberOfRequest++;
                                    AndroidUtilities.saveLastSmsRequestTime(System.currentTimeMillis());
                                    AndroidUtilities.saveSmsRequestCount(numberOfRequest);
                                    mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));
                                    // The first five sends wait the stepped time from
                                    // getTimeForResendCode; after that each send waits a full day.
                                    // Example: the third send makes the count 3 and starts a
                                    // 600000 ms countdown.
                                    if (numberOfRequest <= 5) {
                                        initCountdowTimer(getTimeForResendCode(numberOfRequest));
                                    } else {
                                        initCountdowTimer(1000 * 60 * 60 * 24);
                                    }
                                }

                            } else {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);
                                final ErrorObject errorObject = gson.fromJson(response, ErrorObject.class);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterface.alert(errorObject.Message);
                                    }
                                }, 300);
                            }
                        }
                    }
                });
            }
        });
    }

    public View getResetView() {
        return mResetIcon;
    }

    /**
     * Starts a countdown shown on the resend link, ticking every second. Each call cancels any
     * running timer before starting its own, and the running timer is cancelled when the view is
     * detached.
     */
    public void initCountdowTimer(long time) {
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
        }
        // Counts down in one-second steps and writes the remaining time into the resend link.
        resendCodeTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725000 ms left gives timeToResendCode 3725, Hours 1, Minutes 62 % 60 =
                // 2 and Seconds 3725 % 60 = 5, so the hours format is used.
                timeToResendCode = (int) (millisUntilFinished / 1000);
                int Hours = (int) Math.floor(millisUntilFinished / (1000 * 60 * 60));
                int Minutes = (int) Math.floor(millisUntilFinished / (1000 * 60)) % 60;
                int Seconds = (int) (millisUntilFinished / 1000) % 60;
                // The shortest format that fits is used: seconds only under a minute, then minutes
                // and seconds, then hours, minutes and seconds.
                if (Hours == 0 && Minutes == 0) {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting), Seconds));
                } else if (Hours == 0) {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting_with_minuts), Minutes, Seconds));
                } else {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting_with_minuts_hours), Hours, Minutes, Seconds));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, sending is allowed again and the link goes back to the
                // primary color and its resend label.
                mResendCodeLink.setText(mResources.getString(R.string.resend_code));
                timeToResendCode = 0;
                allowToRequestValidationCode = true;
                mResendCodeLink.setTextColor(mResources.getColor(R.color.colorPrimary));
                // In the phone step the row only exists to show the wait, so it is hidden; in the
                // verify steps it stays as the way back to sending.
                if (mState == SEND_CODE_STATE) {
                    mResendCodeRl.setVisibility(GONE);
                }
            }
        }.start();
    }

    /**
     * Maps the number of sends so far to the wait before the next one, in milliseconds: 1 gives 2
     * minutes, 2 gives 5, 3 gives 10, 4 gives 30 and 5 gives 60. Any other count falls back to the
     * 60-minute default.
     */
    private long getTimeForResendCode(int numberOfRequest) {
        long mTime = 1000 * 60 * 60;
        switch (numberOfRequest) {
            case 1:
                mTime = 1000 * 60 * 2;
                break;
            case 2:
                mTime = 1000 * 60 * 5;
                break;
            case 3:
                mTime = 1000 * 60 * 10;
                break;
            case 4:
                mTime = 1000 * 60 * 30;
                break;
            case 5:
                mTime = 1000 * 60 * 60;
                break;
        }
        return mTime;
    }

    /**
     * Stops the countdown so it no longer writes to this view after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
            // Setting the field to null leaves a later initCountdowTimer with nothing to cancel.
            resendCodeTimer = null;
        }
    }
}
