/*
 * Runs the add-account screen, where a two-tab toggle picks the mode of the embedded form view,
 * and the form reports back through the authentication callbacks overridden here to show alerts,
 * redirect, start a password reset or continue as a guest. Password recovery is a chain of three
 * dialogs: an email dialog sends the reset request, its success opens a verification-code dialog
 * with a two-minute countdown, and that success opens a new-password dialog. isActivityActive is
 * set in onResume and cleared in onPause, and only showDialog checks it, so simple message popups
 * are dropped while the screen is not in the foreground. JSON responses are parsed with one shared
 * Gson instance.
 */
package com.dralarix.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dd.CircularProgressButton;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.android.activities.base.BaseActivity;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.ApiPhoneReset;
import com.dralarix.android.data.ErrorObject;
import com.dralarix.android.interfaces.AuthenticateInterface;
import com.dralarix.android.networks.GeneralNetworkListener;
import com.dralarix.android.networks.NetworkRequestsManager;
import com.dralarix.android.ui.components.AddAccountView;
import com.dralarix.android.ui.components.FontTabLayout;
import com.dralarix.android.utils.AnalyticsExceptionParser;
import com.dralarix.android.utils.AndroidUtilities;

import ir.may3am.materialdialog.MaterialDialog;

public class AddAccountActivity extends BaseActivity implements AuthenticateInterface {

    /**
     * Starts false, so showDialog shows nothing until the first onResume has run.
     */
    private boolean isActivityActive = false;

    RelativeLayout header;
    AddAccountView mForm;
    Typeface mTypeface;

    LayoutInflater mInflater;


    /**
     * Index 0 is the existing-account tab and index 1 the new-account tab; tab positions follow
     * the same order, and that position is what updateConfig receives.
     */
    String[] tabsString;
    FontTabLayout tabLayout;
    /**
     * Shared by the reset and verification callbacks to parse the response bodies.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);

        // Only when the default handler is an analytics ExceptionReporter is the custom parser
        // installed, so crash descriptions it reports are built by AnalyticsExceptionParser; any
        // other handler is left untouched.
        Thread.UncaughtExceptionHandler ueh =
                Thread.getDefaultUncaughtExceptionHandler();
        if (ueh instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) ueh;
            reporter.setExceptionParser(new AnalyticsExceptionParser());
        }

        AndroidUtilities.hideKeyboard(getCurrentFocus());
        mInflater = LayoutInflater.from(this);
        mTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        header = (RelativeLayout) findViewById(R.id.header);

        mForm = (AddAccountView) findViewById(R.id.form);


        // Both calls must happen before the user can use the form, since the form calls back into
        // this activity through the interface methods below.
        mForm.setActivity(this);
        mForm.setInterface(this);

        tabsString = new String[]{getString(R.string.add_old_account), getString(R.string.add_account)};
        tabLayout = (FontTabLayout) findViewById(R.id.form_toggle);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(tabsString[0]);
        // The first tab is added unselected and the second selected, so the new-account tab starts
        // out active.
        tabLayout.addTab(tab, false);
        tab = tabLayout.newTab();
        tab.setText(tabsString[1]);
        tabLayout.addTab(tab, true);
        // The listener is registered after the tabs are added, so the initial selection never
        // reaches updateConfig; the form has to start out in the config that matches tab 1 by
        // itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes 0 for the existing-account tab and 1 for the new-account tab.
                mForm.updateConfig(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });




    }

    /**
     * Every requested enter and exit animation is replaced with 0, so this activity always
     * switches without a transition.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so no message dialog is opened while the activity is
        // pausing.
        isActivityActive = false;
        super.onPause();
    }

    /**
     * Shows a one-button message popup; a titleInt of 0 means no title, and when the activity is
     * not active the call does nothing, so the message is lost rather than queued.
     */
    private void showDialog(int titleInt, String body) {
        if (isActivityActive) {
            final MaterialDialog mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
            mMaterialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
            if (titleInt != 0) {
                mMaterialDialog.setTitle(titleInt);
            }
            mMaterialDialog.setMessage(body);
            mMaterialDialog.setPositiveButton(getString(R.string.general_error_button), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                }
            });

            mMaterialDialog.setCanceledOnTouchOutside(true);
            mMaterialDialog.show();
        }

    }

    @Override
    public void alert(String body) {
        showDialog(R.string.general_error_title, body);
    }

    /**
     * Starts the target activity with CLEAR_TOP and finishAffinity, so no earlier screen of this
     * task stays on the back stack; the extras always carry the given new-user flag and a fixed
     * active_tab of 4.
     */
    @Override
    public void redirect(Class<?> ClassName, boolean isNewUser) {
        Intent intent = new Intent(this, ClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle mExtras = new Bundle();
        mExtras.putBoolean("isNewUserBundleKey", isNewUser);
        mExtras.putInt("active_tab", 4);
        intent.putExtras(mExtras);

        // finishAffinity runs before startActivity so this screen and the ones below it are
        // finished before the target activity comes up.
        finishAffinity();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the email dialog for a password reset: an empty field only gets focus back, an invalid
     * address shows an error, and a valid one puts the button in progress and sends the reset
     * request.
     */
    @Override
    public void resetLinkCalled() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        mMaterialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));

        mMaterialDialog.setTitle(R.string.reset);
        View resetView = LayoutInflater.from(this).inflate(R.layout.dialog_reset_layout, null);
        final EditText resetEt = (EditText) resetView.findViewById(R.id.reset_edit_text);
        resetEt.setTypeface(mTypeface);
        final CircularProgressButton btn = (CircularProgressButton) resetView.findViewById(R.id.form_button);
        btn.setTypeface(mTypeface);
        btn.setText(getString(R.string.reset));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String reset = resetEt.getText().toString();
                if (reset.isEmpty()) {
                    resetEt.requestFocus();
                } else {
                    if (AndroidUtilities.isEmailValid(reset)) {
                        // The button is made unclickable with indeterminate progress at 50 so the
                        // request cannot be sent twice while one is pending.
                        btn.setClickable(false);
                        btn.setIndeterminateProgressMode(true);
                        btn.setProgress(50);
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkRequestsManager.getInstance().resetPassword(reset, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean isError) {
                                        // Both branches restore the button to clickable, progress
                                        // 0 and normal mode so the user can try again.
                                        if (isError) {
                                            btn.setClickable(true);
                                            btn.setProgress(0);
                                            btn.setIndeterminateProgressMode(false);
                                            showDialog(R.string.general_error_title, result);
                                        } else {
                                            btn.setClickable(true);
                                            btn.setProgress(0);
                                            btn.setIndeterminateProgressMode(false);
                                            // The same success body is read twice, once as
                                            // ErrorObject for its Message and once as
                                            // ApiPhoneReset for its UserId, which the verification
                                            // step needs.
                                            ErrorObject mErrorObject = gson.fromJson(result, ErrorObject.class);
                                            // The email dialog closes before the info popup and
                                            // the verify dialog open; the info popup goes through
                                            // showDialog and can be dropped, but the verify dialog
                                            // always opens.
                                            mMaterialDialog.dismiss();
                                            showDialog(R.string.reset, mErrorObject.Message);
                                            showVerifyDialog(gson.fromJson(result, ApiPhoneReset.class).UserId);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        showDialog(R.string.general_error_title, getString(R.string.authenticate_email_error));
                        resetEt.requestFocus();
                    }
                }
            }
        });

        mMaterialDialog.setContentView(resetView);
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.show();

    }

    @Override
    public void asGuestCalled() {
        redirect(MainActivity.class, false);
    }

    /**
     * Builds the verification-code dialog; userId from the reset response is sent together with
     * the typed code, and the countdown starts as soon as the dialog is built.
     */
    private void showVerifyDialog(final String userId) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        mMaterialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));

        mMaterialDialog.setTitle(R.string.verify_title);
        View resetView = LayoutInflater.from(this).inflate(R.layout.dialog_verify_layout, null);

        final EditText verifyEt = (EditText) resetView.findViewById(R.id.verify_edit_text);
        verifyEt.setTypeface(mTypeface);
        TextView timerTv = (TextView) resetView.findViewById(R.id.verify_timer);
        timerTv.setTypeface(mTypeface);
        // When the countdown runs out it dismisses this dialog, so the code has to be entered
        // within two minutes.
        counter(timerTv, mMaterialDialog);

        final CircularProgressButton btn = (CircularProgressButton) resetView.findViewById(R.id.form_button);
        btn.setTypeface(mTypeface);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String code = verifyEt.getText().toString();
                // An empty code only gets focus back and sends no request.
                if (code.isEmpty()) {
                    verifyEt.requestFocus();
                } else {
                    btn.setClickable(false);
                    btn.setIndeterminateProgressMode(true);
                    btn.setProgress(50);
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            NetworkRequestsManager.getInstance().sendVerification(code, userId, new GeneralNetworkListener<String>() {
                                @Override
                                public void getResult(String result, boolean isError) {
                                    if (isError) {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);
                                        showDialog(R.string.general_error_title, result);
                                    } else {
                                        btn.setClickable(true);
                                        btn.setProgress(0);
                                        btn.setIndeterminateProgressMode(false);
                                        // The Message from the verification response is handed to
                                        // the new-password dialog after this dialog has closed.
                                        ApiPhoneReset mApiPhoneReset = gson.fromJson(result, ApiPhoneReset.class);
                                        mMaterialDialog.dismiss();
                                        showChangePasswordDialog(mApiPhoneReset.Message);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        mMaterialDialog.setContentView(resetView);
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.show();

    }

    /**
     * Builds the new-password dialog, whose hints are separate TextViews shown over the fields
     * instead of EditText hints, so their colour is copied from the password field's current hint
     * colour.
     */
    private void showChangePasswordDialog(final String message) {
        final MaterialDialog prizeDialog = new MaterialDialog(this);
        prizeDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
        prizeDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile.ttf"));
        prizeDialog.setTitle(R.string.verify_title);


        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_new_password_layout, null);

        final EditText passwordEt = (EditText) mView.findViewById(R.id.phone_edit_text);
        passwordEt.setTypeface(mTypeface);
        final EditText confirmEt = (EditText) mView.findViewById(R.id.confirm_edit_text);
        confirmEt.setTypeface(mTypeface);

        final TextView passwordHint = (TextView) mView.findViewById(R.id.phone_hint);
        passwordHint.setTextColor(passwordEt.getCurrentHintTextColor());
        passwordHint.setTypeface(mTypeface);
        final TextView confirmHint = (TextView) mView.findViewById(R.id.confirm_hint);
        confirmHint.setTextColor(passwordEt.getCurrentHintTextColor());
        confirmHint.setTypeface(mTypeface);


        final ToggleButton passTgle = (ToggleButton) mView.findViewById(R.id.password_toggle_view);
        final ToggleButton confirmTgle = (ToggleButton) mView.findViewById(R.id.confirm_toggle_view);


        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any inserted text hides the hint. A deletion that leaves the field empty shows
                // it again.
                if (count != 0 && start >= 0) {
                    passwordHint.setVisibility(View.GONE);
                }

                if (before != 0 && start == 0 && charSequence.length() == 0) {
                    passwordHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Follows the same hint rule as the password field: insertion hides it, and a
                // deletion that empties the field shows it again.
                if (count != 0 && start >= 0) {
                    confirmHint.setVisibility(View.GONE);
                }

                if (before != 0 && start == 0 && charSequence.length() == 0) {
                    confirmHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // A checked toggle shows the password as plain single-line text and an unchecked one masks
        // it again.
        passTgle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passTgle.isChecked()) {
                    passwordEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // When the field already has text the hint is hidden again, and the cursor is then
                // moved to the end after the display change.
                if (passwordEt.getText().length() > 0) {
                    passwordHint.setVisibility(View.GONE);
                }
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });


        // Works like the password toggle, but for the confirmation field.
        confirmTgle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmTgle.isChecked()) {
                    confirmEt.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                } else {
                    confirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (confirmEt.getText().length() > 0) {
                    confirmHint.setVisibility(View.GONE);
                }
                confirmEt.setSelection(confirmEt.getText().length());
            }
        });


        final CircularProgressButton button1 = (CircularProgressButton) mView.findViewById(R.id.form_button);
        button1.setTypeface(mTypeface);
        // Checks run in a fixed order: empty password, length under 6, empty confirmation, then
        // mismatch. For example "abc12" fails on length, while "abc123" with "abc124" as
        // confirmation fails on mismatch.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String passwordString = passwordEt.getText().toString();
                String confirmString = confirmEt.getText().toString();

                if (passwordString.isEmpty()) {
                    passwordEt.requestFocus();
                } else {
                    if (passwordString.length() >= 6) {
                        if (confirmString.isEmpty()) {
                            confirmEt.requestFocus();
                        } else {
                            if (passwordString.equals(confirmString)) {
                                // Unlike the other steps this request is sent straight from the
                                // click, with no progress state; an error keeps the dialog open
                                // and shows the message, and success dismisses it.
                                NetworkRequestsManager.getInstance().setNewPassword(passwordString, confirmString, new GeneralNetworkListener<String>() {
                                    @Override
                                    public void getResult(String result, boolean error) {
                                        if (error) showDialog(R.string.general_error_title, result);
                                        else prizeDialog.dismiss();
                                    }
                                });
                            } else {
                                showDialog(R.string.general_error_title, getString(R.string.authenticate_password_confirm_error));
                            }
                        }
                    } else {
                        passwordEt.requestFocus();
                        showDialog(R.string.general_error_title, getString(R.string.authenticate_password_length_error));
                    }
                }

            }
        });
        prizeDialog.setContentView(mView);
        prizeDialog.show();
    }

    /**
     * Shows the remaining time in timerTv and dismisses the given dialog when the time is up.
     */
    private void counter(final TextView timerTv, final MaterialDialog mMaterialDialog) {
        // Runs for 120 s and ticks every second. It stops once the dialog's views leave the window.
        final CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining time as converted by AndroidUtilities.
                timerTv.setText(AndroidUtilities.convertSecondsToMmSs(millisUntilFinished));
            }

            public void onFinish() {
                // Set to 00:00 because no tick arrives exactly at zero, and the dialog is then
                // closed.
                timerTv.setText("00:00");
                mMaterialDialog.dismiss();
            }
        };
        // Cancelling on detach stops the timer once the dialog goes away, so onFinish never runs
        // for a dialog that is already gone.
        timerTv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                countDownTimer.cancel();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so message dialogs may appear again; each resume also records
        // a screen view under the Authenticate label.
        isActivityActive = true;
        super.onResume();
        DralarixApp.getInstance().trackScreenView(getString(R.string.Authenticate));
    }

}
