/*
 * Drives a multi-mode authentication form: sign-in with username and password, sign-up with email,
 * phone entry for a verification code, and code entry for an existing or a new user. updateConfig
 * empties every input, stores the mode in mState and shows or hides the field rows. The single
 * form button runs handleButtonClick, which checks the visible fields for that mode, shows a
 * progress spinner and calls NetworkRequestsManager. A successful sign-in, sign-up or verification
 * stores the returned user and profile in UserConfig and asks the AuthenticateInterface to
 * redirect. Verification-code requests are rate-limited through a request count and timestamp kept
 * by AndroidUtilities, with a CountDownTimer showing the remaining wait in the resend link.
 */
package com.dralarix.android.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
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
import com.dralarix.android.utils.AndroidUtilities;

/**
 * The layout inflated in the constructor must contain every id looked up in initView, because each
 * findViewById result is used without a null check. setActivity and setInterface have to be called
 * before the user can press the button or the reset, guest or resend rows, since those paths use
 * mActivity and mInterface directly.
 */
public class AuthenticateView extends LinearLayout {

    /**
     * These are the mode values that updateConfig accepts and that handleButtonClick compares
     * against mState. updateConfig is public, so an outside caller passes the same raw ints.
     * OLD_LOGIN_STATE is 0, which is also the value mState holds before the constructor's first
     * updateConfig call.
     */
    private static final int SEND_CODE_STATE = 1;
    private static final int VERIFY_CODE_SIGN_UP_STATE = 4;
    private static final int VERIFY_CODE_SIGN_IN_STATE = 3;
    private static final int OLD_LOGIN_STATE = 0;
    private static final int SIGN_UP_STATE = 2;

    private TextView userNameErrorText;

    /**
     * Host callback for alerts, redirects and the reset and guest links. Every use dereferences it
     * without a null check.
     */
    private AuthenticateInterface mInterface;
    /**
     * Used only to find the focused view so the keyboard can be hidden and focus cleared.
     * updateConfig guards against it being null; handleButtonClick does not.
     */
    private Activity mActivity;
    private Resources mResources;
    private Typeface mTypeface;
    /**
     * Played on the resend row when the send button is pressed while code requests are blocked,
     * drawing attention to the countdown shown there.
     */
    private Animation alertAnim;

    /**
     * One Gson instance, shared by every response handler to map the JSON body into AuthObject,
     * ErrorObject or SendCodeObject.
     */
    private Gson gson = new Gson();

    /**
     * Current form mode. It is read both by handleButtonClick and by the timer's onFinish, so it
     * has to be changed only through updateConfig, which also sets up the matching rows.
     */
    private int mState = 0;
    /**
     * Whole seconds left on the resend countdown, written on each tick and reset to 0 in onFinish.
     * The resend row's click handler only acts when this is 0. It starts at 0, so a click before
     * any timer has run is accepted.
     */
    private int timeToResendCode;
    /**
     * At most one timer is live, because initCountdowTimer cancels the previous one before it
     * creates a new one.
     */
    private CountDownTimer resendCodeTimer;
    /**
     * Gate checked when the button is pressed in SEND_CODE_STATE. checkCanRequestValidationCode
     * sets it from the saved request history, and the timer's onFinish sets it back to true.
     */
    private boolean allowToRequestValidationCode = true;

    /**
     * Captured from phoneEt when a code is sent. clearForm does not touch it, so it outlives the
     * form being cleared. It is written back into phoneEt when returning to phone entry, formatted
     * into the verify-state title, and sent with each verifyCode call.
     */
    private String phoneNumber;

    private TextView mConfirmHint;

    private TextView title;

    private TextView mPasswordHint;

    private EditText mUsernameEt;
    private EditText mEmailEt;
    private EditText mInviteCodeEt;
    private EditText mPasswordEt;
    private EditText mConfirmEt;
    private EditText codeEt;
    private EditText phoneEt;

    private RelativeLayout mUsernameRl;
    private RelativeLayout mEmailRl;
    private RelativeLayout mInviteCodeRl;
    private RelativeLayout mPasswordRl;
    private RelativeLayout phoneLayout;
    private RelativeLayout codeLayout;

    private RelativeLayout mConfirmRl;
    private RelativeLayout mResetRl;
    private RelativeLayout mGuestRl;
    private RelativeLayout mResendCodeRl;

    private TextView mResetLink;
    private TextView mGuestLink;
    private TextView mResendCodeLink;

    /**
     * Root of the recursive clearForm walk, so every field and toggle nested under it is reset on
     * each mode change.
     */
    private LinearLayout mFormHolder;

    private ImageView mResetIcon;
    private ImageView mGuestIcon;
    private ImageView mResendCodeIcon;

    private ToggleButton mConfirmToggle;
    private ToggleButton mPasswordToggle;

    /**
     * A progress-capable button. Setting indeterminate mode with progress 50 shows the spinner,
     * and progress 0 returns it to the idle label set through setIdleText.
     */
    private CircularProgressButton mButton;

    /**
     * Inflates the form with attachToRoot true, so the layout's views become children of this
     * LinearLayout and findViewById in initView can find them.
     */
    public AuthenticateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResources = context.getResources();
        LayoutInflater.from(context).inflate(R.layout.component_authenticate_form_view, this, true);
        initView();
    }

    /**
     * Needed before handleButtonClick runs, which reads the current focus from this activity
     * without a null check.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The interface receives every user-facing alert and the redirect request after a successful
     * sign-in.
     */
    public void setInterface(AuthenticateInterface i) {
        this.mInterface = i;
    }

    /**
     * Runs from the constructor, before setActivity or setInterface can have been called. The
     * final updateConfig(SEND_CODE_STATE) therefore runs with a null mActivity, which updateConfig
     * tolerates, and it may start the resend countdown straight away.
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
        userNameErrorText = (TextView) findViewById(R.id.user_name_error_txt);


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
        mGuestLink = (TextView) findViewById(R.id.guest_link);
        mResendCodeLink = (TextView) findViewById(R.id.resend_code_link);

        mResetIcon = (ImageView) findViewById(R.id.reset_right_icon);
        mGuestIcon = (ImageView) findViewById(R.id.guest_right_icon);

        mUsernameEt.setTypeface(mTypeface);
        mEmailEt.setTypeface(mTypeface);
        mInviteCodeEt.setTypeface(mTypeface);
        mPasswordEt.setTypeface(mTypeface);
        // The hint TextViews copy the EditText's own hint colour so the overlay looks like a
        // native hint.
        mPasswordHint.setTextColor(mPasswordEt.getCurrentHintTextColor());
        mPasswordHint.setTypeface(mTypeface);

        mConfirmEt.setTypeface(mTypeface);
        mConfirmHint.setTextColor(mConfirmEt.getCurrentHintTextColor());
        mConfirmHint.setTypeface(mTypeface);

        mButton.setTypeface(mTypeface);

        mResetLink.setTypeface(mTypeface);
        mGuestLink.setTypeface(mTypeface);
        mResendCodeLink.setTypeface(mTypeface);

        title.setTypeface(mTypeface);

        codeEt.setTypeface(mTypeface);

        phoneEt.setTypeface(mTypeface);


        // Loaded once from the application context and reused for every alert shake on the resend
        // row.
        alertAnim = AnimationUtils.loadAnimation(DralarixApp.applicationContext, R.anim.alert_anim);


        // The hint is a separate TextView laid over the field, coloured like the field's own hint.
        // Any insertion hides it. Any change that removes characters and leaves the field empty
        // shows it, which covers clearing the field with setText("").
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                if (count != 0 && start >= 0) {
                    mPasswordHint.setVisibility(GONE);
                }
                // Example: typing "a" into an empty field gives start 0, before 0, count 1, so the
                // hint hides. Deleting it gives start 0, before 1, count 0 and length 0, so the
                // hint shows again.
                if (before != 0 && start == 0 && c.length() == 0) {
                    mPasswordHint.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same insert-hides and empty-shows rule as the password watcher, applied to the confirm
        // field and its own overlay hint.
        mConfirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                if (count != 0 && start >= 0) {
                    mConfirmHint.setVisibility(GONE);
                }
                if (before != 0 && start == 0 && c.length() == 0) {
                    mConfirmHint.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A checked toggle shows the password in plain text by swapping the transformation method;
        // an unchecked toggle masks it. clearForm relies on this listener: it unchecks the toggle
        // and calls it directly, which re-masks the field.
        mPasswordToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPasswordToggle.isChecked())
                    mPasswordEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                else
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Keeps the overlay hint hidden whenever the field has text, so the hint never
                // covers characters after the display mode changes.
                if (mPasswordEt.getText().length() > 0) mPasswordHint.setVisibility(GONE);
                // Puts the caret at the end of the text after the transformation change.
                mPasswordEt.setSelection(mPasswordEt.getText().length());
            }
        });

        mConfirmToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmToggle.isChecked())
                    mConfirmEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                else
                    mConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (mConfirmEt.getText().length() > 0) mConfirmHint.setVisibility(GONE);
                // Same caret placement as for the password field, keeping the cursor after the
                // last character of the confirm field.
                mConfirmEt.setSelection(mConfirmEt.getText().length());
            }
        });


        // Forwards the tap to the host; the view keeps no state of its own for the reset action.
        mResetRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterface.resetLinkCalled();
            }
        });

        // Forwards the guest choice to the host. The guest row is visible in every mode except
        // sign-up.
        mGuestRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterface.asGuestCalled();
            }
        });

        mResendCodeRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing once the saved request count reaches 5, leaving the limit
                // to the 24-hour wait set up by checkCanRequestValidationCode.
                if (AndroidUtilities.getSmsRequestCount() >= 5) {
                    return;
                }
                // The resend row does not send a code itself. It returns to phone entry, which
                // refills the saved number and re-checks the limits, so the user presses the main
                // button to send again.
                if (timeToResendCode == 0) {
                    updateConfig(SEND_CODE_STATE);
                }
            }
        });

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick();
            }
        });

        // Initial visibility and label before the first mode is applied; updateConfig below sets
        // every row again anyway.
        mEmailRl.setVisibility(GONE);
        mInviteCodeRl.setVisibility(GONE);
        mConfirmRl.setVisibility(GONE);
        codeLayout.setVisibility(GONE);
        phoneLayout.setVisibility(GONE);
        mButton.setText(mResources.getString(R.string.signIn));

        updateConfig(SEND_CODE_STATE);

    }

    /**
     * Hides the keyboard, empties every input, stores the mode and then shows only the rows that
     * mode needs. A value that matches none of the five modes still clears the form and changes
     * mState, but leaves the rows and button label as they were.
     */
    public void updateConfig(int type) {
        Log.i("tag", "state: " + type);
        // The guard matters because the constructor calls this before setActivity has run.
        if (mActivity != null && mActivity.getCurrentFocus() != null) {
            AndroidUtilities.hideKeyboard(mActivity.getCurrentFocus());
            mActivity.getCurrentFocus().clearFocus();
        }
        // Clearing runs before the mode's rows are shown. Setting each field to "" fires the text
        // watchers, so the password and confirm overlay hints reappear, and an attached username
        // watcher sees empty text, which passes the character check and hides the username error.
        clearForm(mFormHolder);
        mState = type;


        // Sign-up attaches the username character check, so a name containing characters outside
        // the allowed set shows the error that later blocks handleButtonClick.
        if (type == SIGN_UP_STATE) {
            mUsernameEt.addTextChangedListener(userNameTextWatcher);
            phoneLayout.setVisibility(GONE);
            mUsernameRl.setVisibility(View.VISIBLE);
            mPasswordRl.setVisibility(View.VISIBLE);
            mResetRl.setVisibility(GONE);
            mGuestRl.setVisibility(GONE);
            mResendCodeRl.setVisibility(GONE);
            mEmailRl.setVisibility(View.VISIBLE);
            mInviteCodeRl.setVisibility(View.VISIBLE);
            mConfirmRl.setVisibility(View.VISIBLE);
            mButton.setText(mResources.getString(R.string.signUp));
            codeLayout.setVisibility(GONE);
            title.setVisibility(GONE);
        } else if (type == OLD_LOGIN_STATE) {
            mUsernameEt.removeTextChangedListener(userNameTextWatcher);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            phoneLayout.setVisibility(GONE);
            mResetRl.setVisibility(View.VISIBLE);
            mGuestRl.setVisibility(View.VISIBLE);
            mResendCodeRl.setVisibility(GONE);
            mUsernameRl.setVisibility(View.VISIBLE);
            mPasswordRl.setVisibility(View.VISIBLE);
            mButton.setText(mResources.getString(R.string.signIn));
            codeLayout.setVisibility(GONE);
            title.setVisibility(GONE);
        } else if (type == SEND_CODE_STATE) {
            // Phone entry starts with the resend row hidden and the link in the primary colour.
            // checkCanRequestValidationCode may then show the row again in the muted colour with a
            // running countdown.
            phoneLayout.setVisibility(View.VISIBLE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(GONE);
            codeLayout.setVisibility(GONE);
            mResetRl.setVisibility(GONE);
            mGuestRl.setVisibility(View.VISIBLE);
            mResendCodeRl.setVisibility(GONE);
            mButton.setText(mResources.getString(R.string.send_validation_code));
            title.setVisibility(VISIBLE);
            title.setText(R.string.enter_phone_number_title);
            mResendCodeLink.setTextColor(mResources.getColor(R.color.colorPrimary));

            // clearForm has just emptied phoneEt, so the number from the last send is written back
            // for a resend.
            if (phoneNumber != null) {
                phoneEt.setText(phoneNumber);
            }

            checkCanRequestValidationCode();

        } else if (type == VERIFY_CODE_SIGN_IN_STATE) {
            // Only the code field is asked for. The button label is not set in this branch; when
            // the mode is entered from sendValidationCode, the idle label was set just before this
            // call.
            codeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(GONE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mGuestRl.setVisibility(View.VISIBLE);
            mResendCodeRl.setVisibility(View.VISIBLE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(GONE);
            mResetRl.setVisibility(GONE);
            title.setVisibility(VISIBLE);
            title.setText(String.format(mResources.getString(R.string.code_sended_to_phone), phoneNumber));
        } else if (type == VERIFY_CODE_SIGN_UP_STATE) {

            // New users enter a code together with a username and an optional invite code. The
            // character check is attached because the username is chosen here.
            mUsernameEt.addTextChangedListener(userNameTextWatcher);
            codeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(GONE);
            mEmailRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(GONE);
            mConfirmRl.setVisibility(GONE);
            mPasswordRl.setVisibility(GONE);
            mUsernameRl.setVisibility(View.VISIBLE);
            mGuestRl.setVisibility(View.VISIBLE);
            mResendCodeRl.setVisibility(View.VISIBLE);
            mResetRl.setVisibility(GONE);
            mInviteCodeRl.setVisibility(View.VISIBLE);
            title.setVisibility(VISIBLE);
            title.setText(String.format(mResources.getString(R.string.code_sended_to_phone), phoneNumber));

        }
    }

    /**
     * Decides from the saved request count and the time since the last request whether a new code
     * may be requested now. When it may not, it shows the resend row in the muted colour with a
     * countdown. Example: count 2 and the last request 3 minutes ago gives an interval of 180000
     * ms against a minimum of 300000 ms, so requests are blocked and a 120000 ms countdown starts.
     */
    private void checkCanRequestValidationCode() {
        int requestCount = AndroidUtilities.getSmsRequestCount();
        long lastSmsRequestTime = AndroidUtilities.getLastSmsRequestTime();
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastSmsRequestTime;

        // Integer division truncates, so 1439.9 minutes counts as 1439, and the reset below needs
        // more than 1440 whole minutes.
        long intervalByMin = interval / (1000 * 60);

        if (intervalByMin > 24 * 60) { //more than 24 hours -> reset sms request count to zero
            AndroidUtilities.saveSmsRequestCount(0);
            requestCount = 0;
        }
        // A count of zero, either never set or just reset, always allows a request.
        if (requestCount == 0) {
            allowToRequestValidationCode = true;
        } else if (requestCount > 5 && intervalByMin < 24 * 60) { // less than 24 hours
            allowToRequestValidationCode = false;
            mResendCodeRl.setVisibility(VISIBLE);
            mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));
            // The wait runs to 24 hours after the last request. Example: the last request was 2
            // hours ago, so interval is 7200000 and the countdown is 79200000 ms, or 22 hours.
            initCountdowTimer(86400000 - interval);
        } else {
            // A count of 5 or less that is not zero falls here. A count of exactly 5 uses the
            // one-hour default minimum.
            long minTimeToRequestCode = getTimeForResendCode(requestCount);
            if (interval > minTimeToRequestCode) {
                allowToRequestValidationCode = true;
            } else {
                allowToRequestValidationCode = false;
                mResendCodeRl.setVisibility(VISIBLE);
                mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));
                initCountdowTimer(minTimeToRequestCode - interval);
            }
        }
    }

    /**
     * Only the username is trimmed. The other getters return raw text, so surrounding spaces in a
     * password or email are kept and sent.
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

    /**
     * Returns the field text unchanged. Apart from the empty check in sendValidationCode, no
     * format check is applied before it is sent.
     */
    public String getphone() {
        return phoneEt.getText().toString();
    }

    public String getValidationcode() {
        return codeEt.getText().toString();
    }


    /**
     * Depth-first walk over the form. Each EditText is set to "" and each ToggleButton is
     * unchecked. callOnClick runs only the toggle's listener without toggling it again, so the
     * listener sees the unchecked state and masks its field. Child groups with no children are
     * skipped.
     */
    private void clearForm(ViewGroup v) {
        int c = v.getChildCount();
        for (int i = 0; i < c; i++) {
            View child = v.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText("");
            }
            if (child instanceof ToggleButton) {
                ((ToggleButton) child).setChecked(false);
                ((ToggleButton) child).callOnClick();
            }
            // EditText and ToggleButton are not ViewGroups, so only layout containers are
            // descended into.
            if (child instanceof ViewGroup) {
                ViewGroup oi = (ViewGroup) child;
                if (oi.getChildCount() > 0) {
                    clearForm(oi);
                }
            }
        }
    }

    /**
     * Dispatches the button press on mState. A visible username error is checked first and blocks
     * the action in every mode. Each network path disables the button and shows the spinner, and
     * every failure path re-enables it before alerting.
     */
    private void handleButtonClick() {
        Log.i("tag", "mState: " + mState);
        // mActivity is dereferenced here without a check, so setActivity must have been called
        // before any button press.
        AndroidUtilities.hideKeyboard(mActivity.getCurrentFocus());
        if (mActivity.getCurrentFocus() != null)
            mActivity.getCurrentFocus().clearFocus();
        if (userNameErrorText.getVisibility() == VISIBLE) {
            mInterface.alert(mResources.getString(R.string.username_invalid_error));
        } else if (mState == OLD_LOGIN_STATE) {
            // The progress button uses separate labels for its idle, error and complete states;
            // setting all three keeps it reading as sign-in whichever state it returns to.
            mButton.setIdleText(DralarixApp.applicationContext.getString(R.string.signIn));
            mButton.setErrorText(DralarixApp.applicationContext.getString(R.string.signIn));
            mButton.setCompleteText(DralarixApp.applicationContext.getString(R.string.signIn));
            Log.i("tag", "getUsername().length() : " + getUsername().length());

            // The username is checked before the password, so the first empty field gets focus and
            // the keyboard. Both empty fields raise the same alert.
            if (getUsername().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mUsernameEt.requestFocus();
                AndroidUtilities.showKeyboard(mUsernameEt);
            } else if (getPassword().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mPasswordEt.requestFocus();
                AndroidUtilities.showKeyboard(mPasswordEt);
            } else {
                // The button stays unclickable while the request is in flight, so a second tap
                // cannot start a duplicate request.
                mButton.setClickable(false);
                mButton.setIndeterminateProgressMode(true);
                mButton.setProgress(50);
                // The request is started from a runnable posted through runOnUIThread. getUsername
                // and getPassword are read when that runnable runs, not when the button was
                // pressed.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkRequestsManager.getInstance().signIn(getUsername(), getPassword(), new GeneralNetworkListener<String>() {
                            @Override
                            public void getResult(String data, boolean isError) {
                                // On a transport error, data is shown to the user as the alert
                                // text. The alert is posted 300 ms after the button is reset,
                                // using a Handler on the looper of the thread running the
                                // callback.
                                if (isError) {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterface.alert(data);
                                        }
                                    }, 300);

                                } else {
                                    // A non-error response is expected to be a JSON object with a
                                    // boolean status field. false means a failure whose message is
                                    // read from ErrorObject.Message.
                                    boolean status = new JsonParser().parse(data).getAsJsonObject().get("status").getAsBoolean();
                                    if (!status) {
                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                        final ErrorObject error = gson.fromJson(data, ErrorObject.class);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mInterface.alert(error.Message);
                                            }
                                        }, 300);
                                    } else {
                                        AuthObject authData = gson.fromJson(data, AuthObject.class);

                                        // The stored config is cleared before the new user and
                                        // profile are written and saved, so nothing from an
                                        // earlier session is left beside them. The second redirect
                                        // argument is false here; the sign-up and new-user
                                        // verification paths pass true. A successful sign-in also
                                        // resets the saved SMS request count to 0.
                                        UserConfig.clearConfig();
                                        UserConfig.setCurrentUser(authData.User);
                                        UserConfig.setCurrentProfile(authData.Profile);
                                        UserConfig.saveConfig(true);
                                        DralarixApp.initPlayService();
                                        mInterface.redirect(MainActivity.class, false);
                                        AndroidUtilities.saveSmsRequestCount(0);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else if (mState == SIGN_UP_STATE) { //sign up with email
            // Sign-up checks its fields in order and stops at the first failure: username, email
            // present, email format, password present, password length, confirm present, then
            // confirm equal to password.
            mButton.setIdleText(DralarixApp.applicationContext.getString(R.string.signUp));
            mButton.setErrorText(DralarixApp.applicationContext.getString(R.string.signUp));
            mButton.setCompleteText(DralarixApp.applicationContext.getString(R.string.signUp));
            if (getUsername().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mUsernameEt.requestFocus();
                AndroidUtilities.showKeyboard(mUsernameEt);
                return;
            }

            if (getEmail().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mEmailEt.requestFocus();
                AndroidUtilities.showKeyboard(mEmailEt);
                return;
            }

            if (!AndroidUtilities.isEmailValid(this.getEmail())) {
                mInterface.alert(mResources.getString(R.string.authenticate_email_error));
                mEmailEt.requestFocus();
                AndroidUtilities.showKeyboard(mEmailEt);
                return;
            }

            if (getPassword().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mPasswordEt.requestFocus();
                AndroidUtilities.showKeyboard(mPasswordEt);
                return;
            }
            // A minimum of 6 characters; for example "abc12" has length 5 and is rejected. Unlike
            // the empty checks, this one and the mismatch check below move no focus.
            if (getPassword().length() < 6) {
                mInterface.alert(mResources.getString(R.string.authenticate_new_password_length_error));
                return;
            }
            if (getConfirm().isEmpty()) {
                mInterface.alert(mResources.getString(R.string.authenticate_empty_field_error));
                mConfirmEt.requestFocus();
                AndroidUtilities.showKeyboard(mConfirmEt);
                return;
            }
            // An exact, case-sensitive comparison of the raw texts, so a trailing space in one
            // field alone is a mismatch.
            if (!getConfirm().equals(this.getPassword())) {
                mInterface.alert(mResources.getString(R.string.authenticate_password_confirm_error));
                return;
            }

            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            mButton.setProgress(50);
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The invite code is optional. It is sent as typed, including as an empty
                    // string.
                    NetworkRequestsManager.getInstance().signUp(getUsername(), getPassword(), getEmail(), getInviteCode(), new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String data, boolean isError) {
                            if (isError) {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterface.alert(data);
                                    }
                                }, 300);
                            } else {
                                boolean status = new JsonParser().parse(data).getAsJsonObject().get("status").getAsBoolean();
                                if (!status) {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    final ErrorObject error = gson.fromJson(data, ErrorObject.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterface.alert(error.Message);
                                        }
                                    }, 300);
                                } else {
                                    AuthObject authData = gson.fromJson(data, AuthObject.class);

                                    UserConfig.clearConfig();
                                    UserConfig.setCurrentUser(authData.User);
                                    UserConfig.setCurrentProfile(authData.Profile);
                                    UserConfig.saveConfig(true);
                                    DralarixApp.initPlayService();
                                    mInterface.redirect(MainActivity.class, true);
                                    AndroidUtilities.saveSmsRequestCount(0);
                                }

                            }
                        }
                    });
                }
            });
        } else if (mState == SEND_CODE_STATE) {
            // When requests are blocked, the press only shakes the resend row, where
            // checkCanRequestValidationCode has already put the countdown.
            if (allowToRequestValidationCode) {
                sendValidationCode();
            } else {
                mResendCodeRl.startAnimation(alertAnim);
            }

        } else if (mState == VERIFY_CODE_SIGN_UP_STATE) {
            // The code is checked before the username. The invite code is optional, and the phone
            // comes from phoneNumber because the phone row is hidden and was emptied by clearForm.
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

            Log.i("tag", "userName: " + getUsername());
            Log.i("tag", "getphone(): " + getphone());
            Log.i("tag", "invite code: " + getInviteCode());

            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // This four-argument verifyCode overload carries the new user's chosen
                    // username and invite code alongside the phone number and code.
                    NetworkRequestsManager.getInstance().verifyCode(
                            phoneNumber,
                            getUsername(),
                            getValidationcode(),
                            getInviteCode(),
                            new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String data, boolean isError) {
                                    if (isError) {
                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mInterface.alert(data);
                                            }
                                        }, 300);
                                    } else {
                                        boolean status = new JsonParser().parse(data).getAsJsonObject().get("status").getAsBoolean();
                                        if (!status) {
                                            mButton.setClickable(true);
                                            mButton.setProgress(0);
                                            mButton.setIndeterminateProgressMode(false);
                                            final ErrorObject error = gson.fromJson(data, ErrorObject.class);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mInterface.alert(error.Message);
                                                }
                                            }, 300);
                                        } else {
                                            // On success the button is reset before the session is
                                            // stored, and redirect is called with true, the same
                                            // value the sign-up path passes.
                                            mButton.setClickable(true);
                                            mButton.setProgress(0);
                                            mButton.setIndeterminateProgressMode(false);
                                            mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                            mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                            mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                            AuthObject authData = gson.fromJson(data, AuthObject.class);
                                            UserConfig.clearConfig();
                                            UserConfig.setCurrentUser(authData.User);
                                            UserConfig.setCurrentProfile(authData.Profile);
                                            UserConfig.saveConfig(true);
                                            DralarixApp.initPlayService();
                                            mInterface.redirect(MainActivity.class, true);
                                            AndroidUtilities.saveSmsRequestCount(0);
                                        }


                                    }
                                }
                            });
                }
            });
        } else if (mState == VERIFY_CODE_SIGN_IN_STATE) {
            // Existing users need only the code. The two-argument verifyCode overload sends it
            // with the saved phone number.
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
                    NetworkRequestsManager.getInstance().verifyCode(
                            phoneNumber,
                            getValidationcode(),
                            new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String data, boolean isError) {
                                    if (isError) {
                                        mButton.setClickable(true);
                                        mButton.setProgress(0);
                                        mButton.setIndeterminateProgressMode(false);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mInterface.alert(data);
                                            }
                                        }, 300);
                                    } else {
                                        boolean status = new JsonParser().parse(data).getAsJsonObject().get("status").getAsBoolean();
                                        if (!status) {
                                            mButton.setClickable(true);
                                            mButton.setProgress(0);
                                            mButton.setIndeterminateProgressMode(false);
                                            final ErrorObject error = gson.fromJson(data, ErrorObject.class);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mInterface.alert(error.Message);
                                                }
                                            }, 300);
                                        } else {
                                            mButton.setClickable(true);
                                            mButton.setProgress(0);
                                            mButton.setIndeterminateProgressMode(false);
                                            mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                            mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                            mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                            AuthObject authData = gson.fromJson(data, AuthObject.class);
                                            UserConfig.clearConfig();
                                            UserConfig.setCurrentUser(authData.User);
                                            UserConfig.setCurrentProfile(authData.Profile);
                                            UserConfig.saveConfig(true);
                                            DralarixApp.initPlayService();
                                            // redirect receives false here, the same value as
                                            // password sign-in; the new-user verification path
                                            // passes true.
                                            mInterface.redirect(MainActivity.class, false);
                                            AndroidUtilities.saveSmsRequestCount(0);
                                        }
                                    }
                                }

                            });
                }
            });
        }


    }

    /**
     * Stores the phone number before the request, so later modes can show it and send it. On
     * success it moves to one of the verify modes, records the request count and time, and starts
     * the resend countdown.
     */
    private void sendValidationCode() {
        if (getphone().isEmpty()) {
            mInterface.alert(mResources.getString(R.string.authenticate_empty_phone_error));
            phoneEt.requestFocus();
            AndroidUtilities.showKeyboard(phoneEt);
        } else {
            mButton.setClickable(false);
            mButton.setIndeterminateProgressMode(true);
            mButton.setProgress(50);
            phoneNumber = getphone();
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestsManager.getInstance().sendCode(phoneNumber, new GeneralNetworkListener<String>() {
                        @Override
                        public void getResult(String data, boolean isError) {
                            if (isError) {
                                mButton.setClickable(true);
                                mButton.setProgress(0);
                                mButton.setIndeterminateProgressMode(false);

                                // After a transport error the button labels are reset to the send
                                // label, so the button returns to its phone-entry wording.
                                mButton.setIdleText(mResources.getString(R.string.send_validation_code));
                                mButton.setErrorText(mResources.getString(R.string.send_validation_code));
                                mButton.setCompleteText(mResources.getString(R.string.send_validation_code));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInterface.alert(data);
                                    }
                                }, 300);
                            } else {
                                // The body is read twice: once as raw JSON for the status field
                                // and again as SendCodeObject. If SendCodeObject.isStatus is
                                // false, only the button reset above takes effect and the form
                                // stays in phone entry.
                                boolean status = new JsonParser().parse(data).getAsJsonObject().get("status").getAsBoolean();
                                if (!status) {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    final ErrorObject error = gson.fromJson(data, ErrorObject.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInterface.alert(error.Message);
                                        }
                                    }, 300);

                                } else {
                                    mButton.setClickable(true);
                                    mButton.setProgress(0);
                                    mButton.setIndeterminateProgressMode(false);
                                    mButton.setIdleText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setErrorText(mResources.getString(R.string.login_dialog_title));
                                    mButton.setCompleteText(mResources.getString(R.string.login_dialog_title));
                                    SendCodeObject sendCodeObject = gson.fromJson(data, SendCodeObject.class);
                                    if (sendCodeObject.isStatus()) {
                                        // isNewUser decides whether verification also asks for a
                                        // username and invite code, or only for the code.
                                        if (sendCodeObject.isNewUser()) {
                                            updateConfig(VERIFY_CODE_SIGN_UP_STATE);
                                        } else {
                                            updateConfig(VERIFY_CODE_SIGN_IN_STATE);
                                        }

                                        // The request count and time are saved only after a
                                        // successful send, so failed sends do not count toward the
                                        // limit. They are saved after updateConfig has switched
                                        // the mode, and the countdown then shows in the resend row
                                        // that the verify modes make visible.
                                        int smsRequestCount = AndroidUtilities.getSmsRequestCount();
                                        smsRequestCount++;
                                        AndroidUtilities.saveLastSmsRequestTime(System.currentTimeMillis());
                                        AndroidUtilities.saveSmsRequestCount(smsRequestCount);
                                        mResendCodeLink.setTextColor(mResources.getColor(R.color.textColorMenu));

                                        // Example: the third successful send saves a count of 3
                                        // and starts a 600000 ms (10 minute) countdown. The sixth
                                        // send starts the full 86400000 ms (24 hour) wait.
                                        if (smsRequestCount <= 5) {
                                            initCountdowTimer(getTimeForResendCode(smsRequestCount));
                                        } else {
                                            initCountdowTimer(86400000);
                                        }

                                    }

                                }
                            }


                        }
                    });
                }
            });
        }


    }

    /**
     * Minimum wait in milliseconds after the given number of sends: 1 gives 2 minutes, 2 gives 5,
     * 3 gives 10, 4 gives 30. Any other value, including 5 and 0, gives 1 hour.
     */
    private long getTimeForResendCode(int requestCount) {
        switch (requestCount) {
            case 1:
                return 120000;
            case 2:
                return 300000;
            case 3:
                return 600000;
            case 4:
                return 1800000; //30 min
            default:
                return 3600000; // 1 hour
        }
    }


    /**
     * Returns the icon inside the reset row, not the clickable row itself.
     */
    public View getResetView() {
        return mResetIcon;
    }

    /**
     * Returns the icon inside the guest row, not the clickable row itself.
     */
    public View getGuestView() {
        return mGuestIcon;
    }

    /**
     * Starts a countdown with one-second ticks that writes the remaining time into the resend
     * link. Each call cancels any running timer before starting a new one, and the running timer
     * is cancelled when the view is detached.
     */
    public void initCountdowTimer(long millisInFuture) {
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
        }
        resendCodeTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {

                // Truncated to whole seconds. This value is also what the resend row's click
                // handler compares with 0.
                timeToResendCode = (int) (l / 1000);


                // Example: l = 3725000 gives timeToResendCode 3725, hours 1, minutes 2 (62.08
                // modulo 60, truncated) and seconds 5 (3725 modulo 60), so the hours format is
                // used.
                int hours = (int) ((float) (l) / (3600000));
                int minutes = (int) ((float) ((l) / (60000.0)) % 60);

                int seconds = (int) (timeToResendCode % 60);

                // Under one minute only the seconds appear, for example l = 45000 shows 45. Under
                // one hour minutes and seconds appear, and from one hour up all three appear.
                if (hours == 0 && minutes == 0) {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting), seconds));
                } else if (hours == 0) {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting_with_minuts), minutes, seconds));
                } else {
                    mResendCodeLink.setText(String.format(mResources.getString(R.string.resend_code_waiting_with_minuts_hours), hours, minutes, seconds));
                }


            }

            @Override
            public void onFinish() {
                // At the end the link reads as a resend action again, the wait counter is zeroed
                // and code requests are allowed.
                mResendCodeLink.setText(mResources.getString(R.string.resend_code));
                timeToResendCode = 0;
                allowToRequestValidationCode = true;
                mResendCodeLink.setTextColor(mResources.getColor(R.color.colorPrimary));

                // The row is hidden only in phone entry. In the verify modes it stays visible as
                // the way back to request a new code.
                if (mState == SEND_CODE_STATE) {
                    mResendCodeRl.setVisibility(GONE);
                }

            }
        }.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the timer from updating the link after the view leaves the
        // window. Clearing the field means the next initCountdowTimer call has no old timer to
        // cancel.
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
            resendCodeTimer = null;
        }
    }

    /**
     * Kept as a field so updateConfig can attach and remove the same instance. After each change
     * it scans the whole text and stops at the first disallowed character. Empty text passes.
     * Example: "ali.r" passes, while "ali r" fails on the space, which shows the error text and
     * the error background.
     */
    private TextWatcher userNameTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            boolean allow = true;
            for (int ix = 0; ix < s.length() && allow; ix++) {
                allow = isAllowed(s.charAt(ix));
            }
            // The error text's visibility is the flag that handleButtonClick checks first, so a
            // flagged username blocks the button in every mode.
            if (!allow) {
                userNameErrorText.setVisibility(View.VISIBLE);
                mUsernameRl.setBackgroundResource(R.drawable.authenticate_edittext_error_background);
            } else {
                userNameErrorText.setVisibility(View.GONE);
                mUsernameRl.setBackgroundResource(R.drawable.authenticate_edittext_background);
            }
        }
    };

    // flags the username field when it holds anything outside [0-9a-zA-Z_-.]
    private void setUserNameFieldFilter() {
        mUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean allow = true;
                for (int ix = 0; ix < s.length() && allow; ix++) {
                    allow = isAllowed(s.charAt(ix));
                }
                if (!allow) {
                    userNameErrorText.setVisibility(View.VISIBLE);
                    mUsernameRl.setBackgroundResource(R.drawable.authenticate_edittext_error_background);
                } else {
                    userNameErrorText.setVisibility(View.GONE);
                    mUsernameRl.setBackgroundResource(R.drawable.authenticate_edittext_background);
                }
            }
        });
    }

    /**
     * Accepts only ASCII digits, ASCII letters, underscore, hyphen and dot. Letters outside ASCII,
     * spaces and any other symbol return false.
     */
    public boolean isAllowed(char c) {
        return ('0' <= c && c <= '9') ||
                ('a' <= c && c <= 'z') ||
                ('A' <= c && c <= 'Z') || "_-.".indexOf(c) != -1;
    }

}
